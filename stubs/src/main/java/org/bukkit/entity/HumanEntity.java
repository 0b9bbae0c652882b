/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public interface HumanEntity {
	public String getName();

	public Location getLocation();

	public World getWorld();

	public PlayerInventory getInventory();

	public InventoryView openInventory(Inventory inventory);

	public void closeInventory();

	public void setMetadata(String metadataKey, MetadataValue newMetadataValue);

	public List<MetadataValue> getMetadata(String metadataKey);

	public boolean hasMetadata(String metadataKey);

	public void removeMetadata(String metadataKey, Plugin owningPlugin);
}
