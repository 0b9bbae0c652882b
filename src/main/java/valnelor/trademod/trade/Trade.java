package valnelor.trademod.trade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A two-player trade. getTrade finds it through the "[CURRENTTRADE]" metadata on each player;
 * cancel and finish remove that metadata.
 */
public class Trade {
	public enum CancelReason {
		MANUAL(Message.MSG_CANCEL_TRADE_MANUAL),
		LOGOUT(Message.MSG_CANCEL_TRADE_LOGOUT),
		DIED(Message.MSG_CANCEL_TRADE_DIED),
		OUT_OF_RADIUS(Message.MSG_CANCEL_TRADE_OOB);
		
		private Message message;
		
		private CancelReason(Message message) {
			this.message = message;
		}
		
		public Message getMessage() {
			return message;
		}
	}
	
	private final Player src;
	private final Player target;
	private final TradeMod plugin;
	
	private boolean srcConfirmed = false;
	private boolean targetConfirmed = false;
	
	private TradeWindow tradeWindow;
	
	/**
	 * Creates a new Trade instance and opens up the trade window for the src
	 * and target Players.
	 * 
	 * @param plugin Instance of TradeMod
	 * @param src Player that made the trade request
	 * @param target Player that accepted the trade request
	 */
	public Trade(TradeMod plugin, Player src, Player target) {
		this.plugin = plugin;
		this.src = src;
		this.target = target;
		
		// src and target must be set first, as the TradeWindow constructor reads getRequester and
		// getRequested.
		tradeWindow = new TradeWindow(plugin, this);
		
		tradeWindow.open(src);
		tradeWindow.open(target);
	}
	
	/**
	 * Toggles a Player's "confirmed" status.
	 * Finishes the trade if the other Player had already confirmed.
	 * 
	 * @param p Player to toggle the status of
	 */
	public void toggleConfirmed(Player p) {
		// The button and flags change one tick later, so hasConfirmed still reports the old state
		// until then.
		new BukkitRunnable() {
			public void run() {	// runs on the next game tick
				ConfirmButton button = tradeWindow.getConfirmButton(p);
				button.toggleButtonState();
				
				if (p.equals(src)) {
					// Confirming while the other side is already confirmed finishes the trade
					// instead of setting the flag; otherwise the flag just flips.
					if (!srcConfirmed && targetConfirmed) {
						finish();
					} else {
						if (!srcConfirmed)
							srcConfirmed = true;
						else
							srcConfirmed = false;
					}
				} else {
					if (!targetConfirmed && srcConfirmed) {
						finish();
					} else {
						if (!targetConfirmed)
							targetConfirmed = true;
						else
							targetConfirmed = false;
					}
				}
			}
		}.runTask(plugin);
	}
	
	/**
	 * Cancels the trade and returns all items to their respective owners.
	 * If any inventory is full, then the remaining items get dropped on the floor.
	 * 
	 * @param canceller Player that called the cancellation request
	 * @param reason Reason for the cancellation
	 */
	public void cancel(Player canceller, CancelReason reason) {
		// Offers are read before destroy(), which nulls the window's inventory.
		List<ItemStack> srcItems = tradeWindow.getOffer(src);
		List<ItemStack> targetItems = tradeWindow.getOffer(target);
		
		HashMap<Integer, ItemStack> itemsToDrop = new HashMap<Integer, ItemStack>();
		
		// give back src's items
		if (reason == CancelReason.DIED && canceller.equals(src)) {
			for (ItemStack i : srcItems) {
				src.getWorld().dropItemNaturally(src.getLocation(), i);
			}
		} else {
			// addItem returns what did not fit, keyed by argument index; an empty map means
			// everything fitted.
			itemsToDrop = src.getInventory().addItem(srcItems.toArray(new ItemStack[srcItems.size()]));
			
			if (!itemsToDrop.isEmpty()) {
				for (Map.Entry<Integer, ItemStack> e : itemsToDrop.entrySet()) {
					src.getWorld().dropItemNaturally(src.getLocation(), e.getValue());
				}
				itemsToDrop.clear();
				Message.ERR_NO_SPACE_ITEMS_DROPPED.send(src);
			}
		}
		
		// give back target's items
		if (reason == CancelReason.DIED && canceller.equals(target)) {
			for (ItemStack i : targetItems) {
				target.getWorld().dropItemNaturally(target.getLocation(), i);
			}
		} else {
			itemsToDrop = target.getInventory().addItem(targetItems.toArray(new ItemStack[targetItems.size()]));
			
			if (!itemsToDrop.isEmpty()) {
				for (Map.Entry<Integer, ItemStack> e : itemsToDrop.entrySet()) {
					target.getWorld().dropItemNaturally(target.getLocation(), e.getValue());
				}
				Message.ERR_NO_SPACE_ITEMS_DROPPED.send(target);
			}
		}
		
		// Metadata is removed before the inventories are closed, so the close handler sees no
		// trade and sends no closed-window message.
		src.removeMetadata("[CURRENTTRADE]", plugin);
		target.removeMetadata("[CURRENTTRADE]", plugin);
		
		// close the inventory for the players
		List<HumanEntity> viewers = tradeWindow.getViewers();
		
		if (viewers.contains(src))
			src.closeInventory();
		if (viewers.contains(target))
			target.closeInventory();
		
		// destroy() must come after getViewers: it nulls the inventory and unregisters the
		// window's handlers.
		tradeWindow.destroy();
		
		reason.getMessage().send(src, canceller.getName());
		reason.getMessage().send(target, canceller.getName());
	}
	
	/**
	 * Swaps the offers: src's items go to target and target's to src, with overflow dropped at the
	 * receiver.
	 */
	public void finish() {
		List<ItemStack> srcItems = tradeWindow.getOffer(src);
		List<ItemStack> targetItems = tradeWindow.getOffer(target);
		
		HashMap<Integer, ItemStack> itemsToDrop = new HashMap<Integer, ItemStack>();
		
		if (!srcItems.isEmpty())
			itemsToDrop = target.getInventory().addItem(srcItems.toArray(new ItemStack[srcItems.size()]));
		
		if (!itemsToDrop.isEmpty()) {
			for (Map.Entry<Integer, ItemStack> e : itemsToDrop.entrySet()) {
				target.getWorld().dropItemNaturally(target.getLocation(), e.getValue());
			}
			// Clearing matters here. If target offered nothing, the map is not reassigned, and the
			// src check below would drop these leftovers a second time.
			itemsToDrop.clear();
			Message.ERR_NO_SPACE_ITEMS_DROPPED.send(target);
		}
		
		if (!targetItems.isEmpty())
			itemsToDrop = src.getInventory().addItem(targetItems.toArray(new ItemStack[targetItems.size()]));
		
		if (!itemsToDrop.isEmpty()) {
			for (Map.Entry<Integer, ItemStack> e : itemsToDrop.entrySet()) {
				src.getWorld().dropItemNaturally(src.getLocation(), e.getValue());
			}
			Message.ERR_NO_SPACE_ITEMS_DROPPED.send(src);
		}
		
		src.removeMetadata("[CURRENTTRADE]", plugin);
		target.removeMetadata("[CURRENTTRADE]", plugin);
		
		// close the inventory for the players
		List<HumanEntity> viewers = tradeWindow.getViewers();
		
		if (viewers.contains(src))
			src.closeInventory();
		if (viewers.contains(target))
			target.closeInventory();
		
		tradeWindow.destroy();
		
		Message.MSG_TRADE_FINISHED.send(src, target.getName());
		Message.MSG_TRADE_FINISHED.send(target, src.getName());
	}
	
	// Accessors begin here
	public TradeWindow getTradeWindow() {
		return tradeWindow;
	}
	
	public Player getRequester() {
		return src;
	}
	
	public Player getRequested() {
		return target;
	}
	
	public boolean hasConfirmed(Player p) {
		// Any player other than src reads target's flag.
		return (p.equals(src) ? srcConfirmed : targetConfirmed);
	}
	
	public Player getOtherPlayer(Player p) {
		return (p.equals(src) ? target : src);
	}
	
	// Static accessors begin here
	public static boolean isPlayerTrading(Player p) {
		return p.hasMetadata("[CURRENTTRADE]");
	}
	
	public static Trade getTrade(Player p) {
		if (isPlayerTrading(p)) {
			// The first metadata value is taken and cast to Trade.
			MetadataValue data = p.getMetadata("[CURRENTTRADE]").get(0);
			return (Trade) data.value();
		} else {
			return null;
		}
	}
	
}
