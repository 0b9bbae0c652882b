/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
	public final static int OUTSIDE = -999;

	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	/**
	 * Bukkit gives null for OUTSIDE; here it reads top slot -999.
	 */
	public ItemStack getItem(int slot) {
		return inventoryOf(slot).getItem(convertSlot(slot));
	}

	public void setItem(int slot, ItemStack item) {
		inventoryOf(slot).setItem(convertSlot(slot), item);
	}

	public final int convertSlot(int rawSlot) {
		int numInTop = getTopInventory().getSize();
		if (rawSlot < numInTop)
			return rawSlot;
		int slot = rawSlot - numInTop;
		return slot >= 27 ? slot - 27 : slot + 9; // the 27 main slots come first, then the 9 hot-bar slots
	}

	private Inventory inventoryOf(int rawSlot) {
		return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}
}
