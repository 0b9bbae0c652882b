/*
 * Rebuilds the plugin's configuration through TradeMod.loadConfig and reports completion to
 * whoever ran "/tm reload".
 */
package valnelor.trademod.cmd.commands;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cmd.TradeCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends TradeCommand {
	
	private final String[] ALIASES = {"reload"};
	
	
	
	
	/*
	 * Causes the plugin to reload the config from file
	 */
	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args){
		plugin.loadConfig();			
		// The success message is sent only after loadConfig returns, so it is not reached if the
		// load throws.
		Message.MSG_RELOADED_CONFIG.send(cmdSender);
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
		return ChatColor.AQUA + "/tm reload";
	}




	@Override
	public int getNumOfArgs() {
		return 0;
	}




	@Override
	public boolean isPlayerOnly() {
		// Returns false, so the console can reload too; execute never casts the sender to Player.
		return false;
	}




	@Override
	public String getName() {
		return "reload";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.reload";
	}

	
}
