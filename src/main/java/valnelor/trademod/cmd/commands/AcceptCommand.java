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
 * Accepts a request the named player sent to the sender. RequestCommand stores that request on the
 * sender under "[TRADEREQUEST]" plus the requester's name. It is accepted only while younger than
 * REQUEST_TIMEOUT seconds. With no request the elapsed time is Long.MAX_VALUE, so the check always
 * fails. Example: a timeout of 30 gives 30000 ms, so a request 12000 ms old is accepted.
 */
public class AcceptCommand extends TradeCommand {

	private final String[] ALIASES = {"accept", "acc"};
	// One argument to a player name
	private final String[] PATTERNS = {"\\w+"};




	/*
	 * Attempts to execute the accept command. This will
	 * allow the the user to check if they have a trade request
	 * pending from the player they acted upon.
	 *
	 */
	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		// The cast holds because isPlayerOnly returns true for this command.
		Player req = (Player)cmdSender;

		// Get the trade target and make sure the player exists
		Player target = Bukkit.getServer().getPlayerExact(args[1]);

		// The checks run in order: found, not self, neither player trading, same world and in
		// range, then a live request. The first failure sends its error and changes nothing. The
		// world test comes before distance because Location.distance throws across worlds, and &&
		// skips it then.
		if (target != null) {
			// Make sure the player does not accept a request with himself
			if (!target.equals(req)) {

				// Make sure we aren't trading already
				if (!Trade.isPlayerTrading(req)) {
					// Does target have a current trade?
					if (!Trade.isPlayerTrading(target)) {

						// Check to make sure players are in the same world and in range before accepting
						if (req.getWorld().equals(target.getWorld()) && req.getLocation().distance(target.getLocation()) < Config.MAX_DISTANCE.asInt()) {

							// Check for a trade request from the target valid
							List<MetadataValue> dataList = req.getMetadata("[TRADEREQUEST]" + target.getName());
							// If we have at least one request value
							MetadataValue lastRequest =  (dataList.size() > 0) ? dataList.get(0) : null;
							// Get the elapsed time since the request was made, last request time or use a really high
							// number to filter through as a lower number will accept.
							long elapsedTime = lastRequest != null ? System.currentTimeMillis() - lastRequest.asLong() : Long.MAX_VALUE;
							// Make sure we don't roll over and that the request has been made.
							if (elapsedTime < Config.REQUEST_TIMEOUT.asInt() * 1000) {

								// Create a new trade
								Trade trade = new Trade(plugin, req, target);

								// Remove the old request
								req.removeMetadata("[TRADEREQUEST]" + target.getName(), plugin);

								// Set the trade of both players
								target.setMetadata("[CURRENTTRADE]", new FixedMetadataValue(plugin, trade));
								// Both players hold the same Trade under "[CURRENTTRADE]". The
								// request was removed above, so it cannot be accepted a second
								// time.
								req.setMetadata("[CURRENTTRADE]", new FixedMetadataValue(plugin, trade));

								Message.MSG_ACCEPT_SELF_ACCEPTED.send(req,target.getName());
								Message.MSG_ACCEPT_TARGET_ACCEPTED.send(target, req.getName());
							} else {
								// The target has not sent a request
								Message.ERR_ACCEPT_NO_REQUEST.send(req, target.getName());
							}
						} else {
							// Also sent when the players are in different worlds.
							Message.ERR_COMMAND_TOO_FAR.send(req, target.getName(), Config.MAX_DISTANCE.asInt());
						}
					} else {
						// The target is already in another trade
						Message.ERR_COMMAND_TARGET_IN_TRADE.send(req, target.getName());
					}
				} else {
					// The player is trying to trade accept when currently trading
					Message.ERR_COMMAND_SELF_IN_TRADE.send(req, Trade.getTrade(req).getOtherPlayer(req).getName());
				}
			} else {
				Message.ERR_ACCEPT_SELF.send(req);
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
		return ChatColor.AQUA + "/tm accept/acc NAME";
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
		return "accept";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.accept";
	}

}
