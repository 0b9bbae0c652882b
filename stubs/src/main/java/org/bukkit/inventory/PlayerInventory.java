/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
