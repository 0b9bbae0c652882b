package valnelor.trademod.icon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * This is the most basic icon type. It is essentially just an ItemStack that
 * has been located in a specific slot in an inventory, with a specified name and
 * lore already set up.
 */
public class ItemIcon {
	/**
	 * Registry of every icon created, searched by getIcon; an icon stays here until destroy() is
	 * called.
	 */
	private static List<ItemIcon> icons = new ArrayList<ItemIcon>();
	
	private Inventory inventory;
	private ItemStack item;
	private int slot;
	
	/**
	 * Constructor method - creates the ItemIcon and places it in the specified
	 * slot in an inventory.
	 * 
	 * @param inventory Inventory to put the icon in
	 * @param item ItemStack to use as the icon
	 * @param slot Inventory slot to put the icon in
	 * @param iconName Display name of the icon
	 * @param iconLore Lore of the icon
	 */
	public ItemIcon(Inventory inventory, ItemStack item, int slot, String iconName, String iconLore) {
		this.inventory = inventory;
		this.item = item;
		this.slot = slot;
		
		ItemMeta itemMeta = this.item.getItemMeta();
		itemMeta.setDisplayName(iconName);
		// For example "Separates your window\nfrom the other player's!" becomes two lore lines.
		String[] splitLore = iconLore.split("\n");		// must use \n to separate new lines in iconLore
		itemMeta.setLore(Arrays.asList(splitLore));
		this.item.setItemMeta(itemMeta);
		
		inventory.setItem(slot, this.item);
		
		// Registered only after the stack is placed, so getIcon finds this icon by its inventory
		// and slot.
		icons.add(this);
	}
	
	/**
	 * Changes the icon's lore.
	 * 
	 * @param newLore New lore
	 */
	public void setLore(String newLore) {
		ItemMeta itemMeta = item.getItemMeta();
		String[] splitLore = newLore.split("\n");		// must use \n to separate new lines in newLore
		itemMeta.setLore(Arrays.asList(splitLore));
		item.setItemMeta(itemMeta);

		updateItemInSlot();
	}
	
	/**
	 * Changes the icon's display name.
	 * 
	 * @param newName New name
	 */
	public void setName(String newName) {
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(newName);
		item.setItemMeta(itemMeta);
		
		updateItemInSlot();
	}
	
	/**
	 * Changes the ItemStack's durability (damage value).
	 * 
	 * @param durability Durability value
	 */
	public void setDurability(short durability) {
		item.setDurability(durability);
		
		updateItemInSlot();
	}
	
	/**
	 * Removes the icon from the internal icon list.
	 */
	public void destroy() {
		icons.remove(this);
	}
	
	/**
	 * Every setter ends here so the changed name, lore or durability is written back into the
	 * slot.
	 */
	protected void updateItemInSlot() {
		inventory.setItem(slot, item);
	}
	
	protected Inventory getOwningInventory() {
		return inventory;
	}
	
	protected ItemStack getItemStack() {
		return item;
	}
	
	protected int getSlotInOwner() {
		return slot;
	}
	
	/**
	 * Locates and returns an instance of an ItemIcon based on the Inventory and
	 * the slot index within that Inventory.
	 * 
	 * @param inv Inventory that the ItemIcon should be in
	 * @param slot Slot that the ItemIcon should be in
	 * @return ItemIcon found, null if one couldn't be found
	 */
	public static ItemIcon getIcon(Inventory inv, int slot) {
		// Linear scan in creation order; if two icons share an inventory and slot, the earlier one
		// wins.
		for (ItemIcon icon : icons) {
			if (icon.getOwningInventory().equals(inv) && icon.getSlotInOwner() == slot)
				return icon;
		}
		
		return null;
	}
}
