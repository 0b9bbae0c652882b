/*
 * Cancels a player's open trade when they die, quit or move too far from their partner; each
 * handler finds the trade from the player's metadata and does nothing when there is none.
 */
package valnelor.trademod.listeners;

import valnelor.trademod.cfg.Config;
import valnelor.trademod.trade.Trade;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		
		Trade trade = Trade.getTrade(p);
		
		if (trade != null) {
			// With DIED, cancel drops the dying player's offered items where they stand instead of
			// putting them back in their inventory.
			trade.cancel(p, Trade.CancelReason.DIED);
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		
		Trade trade = Trade.getTrade(p);
		int radius = Config.MAX_DISTANCE.asInt();
		
		if (trade != null) {
			Player otherPlayer = trade.getOtherPlayer(p);
			// Being in different worlds also cancels; squared distances avoid a square root, so a
			// radius of 10 cancels beyond 100.
			if (!p.getWorld().equals(otherPlayer.getWorld()) || p.getLocation().distanceSquared(otherPlayer.getLocation()) > radius * radius)
				trade.cancel(p, Trade.CancelReason.OUT_OF_RADIUS);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		Trade trade = Trade.getTrade(p);
		
		if (trade != null) {
			trade.cancel(p, Trade.CancelReason.LOGOUT);
		}
	}
	
}
