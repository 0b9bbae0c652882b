/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

public class HandlerList {
	/** The registered listeners, which the stand-in server calls. */
	public static final List<Listener> LISTENERS = new ArrayList<>();

	public static void unregisterAll(Listener listener) {
		LISTENERS.remove(listener);
	}
}
