package valnelor.trademod.icon;

import org.bukkit.entity.Player;

/**
 * This is to be implemented by any ItemIcon that needs custom functionality
 * based on player actions.
 */
public interface ClickableIcon {
	
	/**
	 * Called when a Player clicks the icon's ItemStack in their inventory.
	 */
	public void onClick(Player clicker);
	
}
