/*
 * Contract for a /tm subcommand: CommandHandler creates it by reflection, matches its aliases,
 * checks count, patterns, permission and player-only, then calls execute.
 */
package valnelor.trademod.cmd;

import valnelor.trademod.TradeMod;

import org.bukkit.command.CommandSender;

public abstract class TradeCommand {
	public abstract void execute(TradeMod plugin, CommandSender sender, String[] args);
	public abstract String[] getAliases();
	public abstract String[] getArgumentPatterns();
	public abstract String getUsage();
	public abstract int getNumOfArgs();
	public abstract boolean isPlayerOnly();
	public abstract String getName();
	public abstract String getPermission();
}
