/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public Object value() {
		return value;
	}

	/**
	 * Unlike Bukkit, which converts them, a null or non-number value throws here.
	 */
	public long asLong() {
		return ((Number) value).longValue();
	}

	public Plugin getOwningPlugin() {
		return owningPlugin;
	}
}
