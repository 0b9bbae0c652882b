/*
 * Reopens the trade window for a player in an active trade with "/tm open" or "/tm o", then
 * confirms in chat. Players who are not trading get an error instead.
 */
package valnelor.trademod.cmd.commands;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cmd.TradeCommand;
import valnelor.trademod.trade.Trade;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenCommand extends TradeCommand {

	private final String[] ALIASES = {"open", "o"};

	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		// The cast relies on isPlayerOnly returning true.
		Player p = (Player) cmdSender;
		if (Trade.isPlayerTrading(p)) {
			// Open the trade window for the player
			Trade trade = Trade.getTrade(p);
			// The window comes from the player's Trade object rather than being built here, and it
			// is opened only for the sender, not for the other trader.
			trade.getTradeWindow().open(p);
			Message.MSG_OPEN_TRADE_WINDOW.send(p);
		} else {
			// Player is not trading
            Message.ERR_COMMAND_NOT_TRADING.send(p);
		}
	}




	@Override
	public String[] getAliases() {
		return ALIASES;
	}




	@Override
	public String[] getArgumentPatterns() {
		return null;
	}




	@Override
	public String getUsage() {
		return ChatColor.AQUA + "/tm open";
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
		return "open";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.open";
	}

}
