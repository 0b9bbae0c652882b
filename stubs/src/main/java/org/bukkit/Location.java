/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	/** As in Bukkit, there is no distance between two worlds. */
	public double distanceSquared(Location o) {
		if (world != o.world)
			throw new IllegalArgumentException("Cannot measure distance between " + world + " and " + o.world);
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public double distance(Location o) {
		return Math.sqrt(distanceSquared(o));
	}

	/**
	 * Unlike Bukkit's, this gives only x, y and z, with no world.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
