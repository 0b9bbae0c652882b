/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit;

public enum Material {
	AIR(0), STONE(64), DIAMOND(64), ENDER_PEARL(16), DIAMOND_SWORD(1), STAINED_GLASS_PANE(64);

	private final int maxStackSize;

	private Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
