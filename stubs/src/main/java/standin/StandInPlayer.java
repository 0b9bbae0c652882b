/* Stand-in for a Minecraft server's player (not CraftBukkit): place, 36-slot inventory, cursor, open window and metadata. */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	Location location;
	/**
	 * Holds only the 36 main slots, whereas a real 1.12 player inventory also has armour and
	 * off-hand slots.
	 */
	private final StandInInventory inventory = new StandInInventory(36);
	private ItemStack cursor;
	private InventoryView view;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		for (String line : StandInServer.uncoloured(message).split("\n"))
			server.print("[" + name + "] " + line);
	}

	public boolean hasPermission(String permission) {
		// Asks the server without naming this player, unlike Bukkit, where each player has their
		// own permissions.
		return server.hasPermission(permission, false);
	}

	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}

	public InventoryView openInventory(Inventory top) {
		closeInventory(); // as a real server does, the window already open is closed first
		top.getViewers().add(this);
		return view = new InventoryView() {
			public Inventory getTopInventory() {
				return top;
			}

			public Inventory getBottomInventory() {
				return inventory;
			}

			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}
		};
	}

	public void closeInventory() {
		if (view != null) {
			server.callEvent(new InventoryCloseEvent(view));
			view.getTopInventory().getViewers().remove(this);
			view = null;
			give(cursor);
			cursor = null;
		}
	}

	/** Puts a stack into the inventory; what does not fit drops at the player's feet. */
	void give(ItemStack stack) {
		if (stack != null) {
			for (ItemStack rest : inventory.addItem(stack).values())
				getWorld().dropItemNaturally(location, rest);
		}
	}

	void click(int rawSlot, InventoryAction action) {
		InventoryView v = view;
		if (v == null) {
			server.print(name + " has no window open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(v, rawSlot, action);
		server.callEvent(event);
		// Only PICKUP_ALL, PLACE_ALL and MOVE_TO_OTHER_INVENTORY move items here; any other action
		// fires the event and changes nothing, unlike a real server.
		if (event.isCancelled() || rawSlot == InventoryView.OUTSIDE)
			return;
		ItemStack item = v.getItem(rawSlot);
		if (action == InventoryAction.PICKUP_ALL && cursor == null) {
			cursor = item;
			v.setItem(rawSlot, null);
		} else if (action == InventoryAction.PLACE_ALL && cursor != null && (item == null || item.isSimilar(cursor))) {
			if (item == null)
				v.setItem(rawSlot, cursor);
			else
				item.setAmount(item.getAmount() + cursor.getAmount());
			cursor = null;
		} else if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY && item != null) {
			Inventory other = rawSlot < v.getTopInventory().getSize() ? v.getBottomInventory() : v.getTopInventory();
			v.setItem(rawSlot, other.addItem(item).get(0));
		}
	}

	/** Spreads the cursor stack evenly over the slots, which a client only drags over when they are empty or hold the same item. */
	void drag(Set<Integer> rawSlots) {
		InventoryView v = view;
		if (v == null || cursor == null) {
			server.print(name + " has no window open or nothing on the cursor");
			return;
		}
		InventoryDragEvent event = new InventoryDragEvent(v, rawSlots);
		server.callEvent(event);
		if (event.isCancelled())
			return;
		int each = cursor.getAmount() / rawSlots.size();
		for (int slot : rawSlots) {
			ItemStack item = v.getItem(slot);
			if (item == null)
				v.setItem(slot, StandInInventory.copy(cursor, each));
			else
				item.setAmount(item.getAmount() + each);
		}
		cursor.setAmount(cursor.getAmount() - each * rawSlots.size());
		if (cursor.getAmount() == 0)
			cursor = null;
	}

	void print() {
		server.print(name + " inventory: " + inventory);
		server.print(name + " cursor: " + (cursor != null ? cursor : "empty"));
		server.print(name + " window: " + (view != null ? view.getTopInventory() : "none"));
	}

	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void removeMetadata(String key, Plugin owningPlugin) {
		List<MetadataValue> values = metadata.get(key);
		if (values != null) {
			values.removeIf(value -> value.getOwningPlugin() == owningPlugin);
			if (values.isEmpty())
				metadata.remove(key);
		}
	}
}
