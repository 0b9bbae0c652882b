/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Unlike Bukkit, which throws when a server is already set, this replaces it.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
