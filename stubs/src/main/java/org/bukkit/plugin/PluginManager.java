/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	public void registerEvents(Listener listener, Plugin plugin);
}
