package valnelor.trademod.cmd.commands;

import java.util.List;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cfg.Config;
import valnelor.trademod.cmd.TradeCommand;
import valnelor.trademod.trade.Trade;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

/**
 * Records a timed request on the target under "[TRADEREQUEST]" plus the sender's name.
 * AcceptCommand reads that same key on the accepting player, so both must build it the same way.
 */
public class RequestCommand extends TradeCommand{

	private final String[] ALIASES = {"request", "req"};
	// One argument to a player name
	private final String[] PATTERNS = {"\\w+"};


	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		// The cast holds because isPlayerOnly returns true.
		Player req = (Player) cmdSender;

		// Get the trade target and make sure the player exists
		Player target = Bukkit.getServer().getPlayerExact(args[1]);

		if (target != null) {
			// Make sure the player does not request a trade with himself
			if (!target.equals(req)) {

				// Make sure we aren't trading already
				if (!Trade.isPlayerTrading(req)) {
					// Does target have a current trade?
					if (!Trade.isPlayerTrading(target)) {

						// Check to make sure players are in the same world and in range before making request
						if (req.getWorld().equals(target.getWorld()) && req.getLocation().distance(target.getLocation()) < Config.MAX_DISTANCE.asInt()) {

							// Check that the player does not have an outstanding request to the target
							List<MetadataValue> dataList = target.getMetadata("[TRADEREQUEST]" + req.getName());
							// If we have at least one request value
							MetadataValue lastRequest =  (dataList.size() > 0) ? dataList.get(0) : null;
							// Get the elapsed time since the request was made, last request time or 0
							long elapsedTime = lastRequest != null ? System.currentTimeMillis() - lastRequest.asLong() : 0;

							// An elapsed time of 0 stands for no earlier request. Otherwise a new
							// request is allowed only once the old one is older than
							// REQUEST_TIMEOUT seconds, and setMetadata then replaces the old
							// timestamp. Example: with a timeout of 30 and 12000 ms elapsed, the
							// request is refused with 30 - 12 = 18 seconds left. Integer division
							// drops the leftover milliseconds.
							if (elapsedTime == 0 || elapsedTime > Config.REQUEST_TIMEOUT.asInt() * 1000) {
								//Create a new request
								// Mark the current time
								target.setMetadata("[TRADEREQUEST]" + req.getName(), new FixedMetadataValue(plugin, System.currentTimeMillis()));

								// Send the target a ping
								Message.MSG_REQUEST_TARGET.send(target, req.getName(), req.getName(), Config.REQUEST_TIMEOUT.asInt());
								Message.MSG_REQUEST_NOTIFY.send(req, target.getName(), Config.REQUEST_TIMEOUT.asInt());

							} else {
								// Error, Too soon to request again
								Message.ERR_REQUEST_TOO_SOON.send(req, target.getName(), Config.REQUEST_TIMEOUT.asInt() - (elapsedTime / 1000));
							}
						} else {
							// Also sent when the players are in different worlds. The world test
							// keeps distance from being called across worlds.
							Message.ERR_COMMAND_TOO_FAR.send(req, target.getName(), Config.MAX_DISTANCE.asInt());
						}
					} else {
						// The target is trading with another player so we cannot trade them
						Message.ERR_COMMAND_TARGET_IN_TRADE.send(req, target.getName());
					}
				} else {
					// Current player is trading and thus cannot request
					Message.ERR_COMMAND_SELF_IN_TRADE.send(req, Trade.getTrade(req).getOtherPlayer(req).getName());
				}
			} else {
				// Cannot trade with self
				Message.ERR_REQUEST_SELF.send(req);
			}
		} else {
			Message.ERR_COMMAND_PLAYER_NOT_FOUND.send(req, args[1]);
		}
	}




	@Override
	public String[] getAliases() {
		return ALIASES;
	}




	@Override
	public String[] getArgumentPatterns() {
		return PATTERNS;
	}




	@Override
	public String getUsage() {
		return ChatColor.AQUA + "/tm request|req playerName";
	}




	@Override
	public int getNumOfArgs() {
		return 1;
	}




	@Override
	public boolean isPlayerOnly() {
		return true;
	}




	@Override
	public String getName() {
		return "trade request";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.request";
	}

}
