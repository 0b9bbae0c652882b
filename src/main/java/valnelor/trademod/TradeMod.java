/*
 * Plugin entry point that, on enable, writes the default config if absent, binds /tm to
 * CommandHandler, registers the player listener and loads settings. loadConfig re-reads the file
 * and pushes each Config value and each Message text, so messages only get their text once it has
 * run.
 */
package valnelor.trademod;

import valnelor.trademod.cfg.Config;
import valnelor.trademod.cmd.CommandHandler;
import valnelor.trademod.listeners.PlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

public class TradeMod extends JavaPlugin {
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		getCommand("tm").setExecutor(new CommandHandler(this, getClassLoader()));
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		getConfig().options().copyDefaults(true);
		loadConfig();
	}
	
	public void loadConfig() {
		reloadConfig();
		for(Config val : Config.values()) {
			val.setValue(getConfig().get(val.getCfgPath()));
		}
		for(Message msg : Message.values()) {
			msg.setMessage(getConfig().getStringList(msg.configPath()));
		}
	}
}
