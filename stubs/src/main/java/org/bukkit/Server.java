/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	public Inventory createInventory(InventoryHolder owner, int size, String title);

	public PluginManager getPluginManager();

	public Player getPlayerExact(String name);
}
