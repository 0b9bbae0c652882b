/*
 * Shows one of two help pages, chosen by a single numeric argument. It runs for the console as
 * well as for players.
 */
package valnelor.trademod.cmd.commands;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cmd.TradeCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand extends TradeCommand {

	private final String[] ALIASES = {"help"};
	private final String[] PATTERNS = {"\\d+"};

	/*
	 * Displays page number 1 or two of the help page
	 *
	 */
	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		int pageNum;
		try {
			pageNum = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			// The argument is all digits, so parsing only fails when it is too large
			Message.ERR_COMMAND_INT_TOO_LARGE.send(cmdSender);
			// Returning here is required because pageNum has no value after a failed parse, so the
			// switch cannot run.
			return;
		}

		// Only 2 selects page two; every other value, such as 0, 1 or 7, falls to the default and
		// shows page one.
		switch(pageNum) {
		case 2:
			Message.HELP_PAGE_TWO.send(cmdSender);
			break;
		default:
			// Page one is given this command's own usage string as its argument.
			Message.HELP_PAGE_ONE.send(cmdSender, getUsage());
			break;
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
		return ChatColor.AQUA + "/tm help page#";
	}




	@Override
	public int getNumOfArgs() {
		return 1;
	}




	@Override
	public boolean isPlayerOnly() {
		return false;
	}




	@Override
	public String getName() {
		return "help";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.help";
	}

}
