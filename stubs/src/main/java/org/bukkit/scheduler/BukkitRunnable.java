/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	/** The tasks for the next tick, which the stand-in server runs. */
	public static final List<Runnable> NEXT_TICK = new ArrayList<>();

	public BukkitTask runTask(Plugin plugin) {
		NEXT_TICK.add(this);
		return new BukkitTask() {
		};
	}
}
