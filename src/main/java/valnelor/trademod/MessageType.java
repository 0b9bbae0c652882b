/*
 * Colour prefixes that Message.send puts before each line: a green [TM] tag plus the body colour,
 * or nothing for NOFORMAT.
 */
package valnelor.trademod;

import org.bukkit.ChatColor;

public enum MessageType {
	
	NOFORMAT(""),
	INFO(ChatColor.GREEN + "[TM] "+ChatColor.GOLD),
	ERROR(ChatColor.GREEN + "[TM] "+ChatColor.RED),
	IMPORTANT(ChatColor.GREEN + "[TM] " + ChatColor.BLUE);
	
	private String prefix;
	
	private MessageType(String prefix) {
		this.prefix = prefix;
	}
	
	@Override
	public String toString() {
		return prefix;
	}
}
