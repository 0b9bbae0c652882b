/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory {
	public int getSize();

	public ItemStack getItem(int index);

	public void setItem(int index, ItemStack item);

	public HashMap<Integer, ItemStack> addItem(ItemStack... items);

	public List<HumanEntity> getViewers();
}
