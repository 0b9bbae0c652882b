/*
 * Red glass pane icon (damage value 14) in the trade window; clicking it makes the clicker run the
 * "tm cancel" command, so either trader can cancel.
 */
package valnelor.trademod.trade;

import valnelor.trademod.icon.ClickableIcon;
import valnelor.trademod.icon.ItemIcon;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CancelButton extends ItemIcon implements ClickableIcon {
	
	public CancelButton(Inventory inventory, int slot) {
		// The lore has no newline, so it shows as a single line.
		super(inventory, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14), slot, ChatColor.RED + "Cancel Button", "Clicking this will cancel " +
				"the trade!");
	}
	
	public void onClick(Player clicker) {
		clicker.performCommand("tm cancel");
	}
	
}
