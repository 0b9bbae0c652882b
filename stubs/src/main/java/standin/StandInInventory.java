/* Stand-in for a Minecraft server's inventories (not CraftBukkit): a chest window or a player's 36 slots. */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * One class backs both chest windows and players' slots, so an inventory from createInventory is
 * also a PlayerInventory here, which a Bukkit server's custom inventories are not.
 */
class StandInInventory implements PlayerInventory {
	private final ItemStack[] items;
	private final List<HumanEntity> viewers = new ArrayList<>();

	StandInInventory(int size) {
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	/** Fills the stacks of the same kind first, then the empty slots, each up to the item's max stack size. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int n = 0; n < stacks.length; n++) {
			ItemStack stack = stacks[n];
			int amount = stack.getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (stack.isSimilar(items[i])) {
					int moved = Math.min(amount, stack.getMaxStackSize() - items[i].getAmount());
					if (moved > 0) {
						items[i].setAmount(items[i].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null) {
					items[i] = copy(stack, Math.min(amount, stack.getMaxStackSize()));
					amount -= items[i].getAmount();
				}
			}
			if (amount > 0)
				leftover.put(n, copy(stack, amount));
		}
		return leftover;
	}

	static ItemStack copy(ItemStack stack, int amount) {
		ItemStack copy = stack.clone();
		copy.setAmount(amount);
		return copy;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null)
				sb.append(sb.length() > 0 ? ", " : "").append(i).append('=').append(items[i]);
		}
		return sb.length() > 0 ? sb.toString() : "empty";
	}
}
