/* Stand-in for a Minecraft server's world (not CraftBukkit): a name; it prints what is dropped in it. */
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

class StandInWorld implements World {
	private final StandInServer server;
	private final String name;

	StandInWorld(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	/**
	 * Spawns no entity, unlike Bukkit.
	 */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Item dropped = new Item() {
			@Override
			public String toString() {
				return item + " at " + location;
			}
		};
		server.print("dropped " + dropped);
		return dropped;
	}

	@Override
	public String toString() {
		return name;
	}
}
