/*
 * Per-player confirm icon in the trade window: only its owner can click it to run "tm confirm",
 * and anyone else gets an error naming the owner. Its damage value doubles as its state: 5 (green)
 * means unconfirmed and 3 (aqua) means confirmed.
 */
package valnelor.trademod.trade;

import valnelor.trademod.Message;
import valnelor.trademod.icon.ClickableIcon;
import valnelor.trademod.icon.ItemIcon;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ConfirmButton extends ItemIcon implements ClickableIcon {
	private final Player owner;
	
	public ConfirmButton(Inventory inventory, int slot, Player owner) {
		super(inventory, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5), slot, ChatColor.GREEN + owner.getName() + "'s Confirm Button",
				owner.getName() + ", click this to confirm your offer!");
		this.owner = owner;
	}
	
	public void onClick(Player clicker) {
		if (clicker.equals(owner)) {
			clicker.performCommand("tm confirm");
		} else {
			Message.ERR_INVENTORY_OTHER_PLAYER.send(clicker, owner.getName());
		}
	}
	
	public Player getOwner() {
		return owner;
	}
	
	/**
	 * Flips between the two states by testing for damage value 5; Trade.toggleConfirmed calls this
	 * on the next tick while flipping its own flag, so the two must stay in step.
	 */
	public void toggleButtonState() {
		if (getItemStack().getDurability() == 5) {
			setDurability((short) 3);
			setName(ChatColor.AQUA + owner.getName() + "'s Confirm Button");
			setLore(owner.getName() + " has confirmed their offer!");
		} else {
			setDurability((short) 5);
			setName(ChatColor.GREEN + owner.getName() + "'s Confirm Button");
			setLore(owner.getName() + ", click this to confirm your offer!");
		}
	}
	
}
