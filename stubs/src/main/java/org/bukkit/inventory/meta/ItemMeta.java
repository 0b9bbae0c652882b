/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	public void setDisplayName(String name);

	public void setLore(List<String> lore);
}
