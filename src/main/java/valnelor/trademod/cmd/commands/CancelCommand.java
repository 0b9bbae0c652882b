/*
 * Lets a player end the trade they are in with "/tm cancel" or "/tm can". It looks up the player's
 * trade through Trade and cancels it with a manual reason, or sends a not-trading error when there
 * is none.
 */
package valnelor.trademod.cmd.commands;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cmd.TradeCommand;
import valnelor.trademod.trade.Trade;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CancelCommand extends TradeCommand {

	private final String[] ALIASES = {"cancel", "can"};

	/*
	 * Cancels the current trade if one is available
	 *
	 */
	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		// The cast is made without a check; it relies on isPlayerOnly returning true for this
		// command.
		Player p = (Player) cmdSender;
		if (Trade.isPlayerTrading(p)) {
			Trade trade = Trade.getTrade(p);
			// The sender is passed to cancel together with the MANUAL reason.
			trade.cancel(p, Trade.CancelReason.MANUAL);
		} else {
			// Player p is not trading
            Message.ERR_COMMAND_NOT_TRADING.send(p);
		}
	}




	@Override
	public String[] getAliases() {
		return ALIASES;
	}




	@Override
	public String[] getArgumentPatterns() {
		// Null patterns match the argument count of zero from getNumOfArgs.
		return null;
	}




	@Override
	public String getUsage() {
		return ChatColor.AQUA + "/tm cancel/can";
	}




	@Override
	public int getNumOfArgs() {
		return 0;
	}




	@Override
	public boolean isPlayerOnly() {
		return true;
	}




	@Override
	public String getName() {
		return "cancel";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.cancel";
	}

}
