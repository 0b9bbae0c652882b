/*
 * Holds every chat message the plugin sends, each paired with a MessageType whose colour prefix
 * goes before every line. setMessage fills in the text from the config or falls back to the
 * built-in default. send then prefixes each line, fills the %s and %d placeholders with
 * String.format and delivers the result to a CommandSender. msg is assigned only in setMessage, so
 * setMessage, which TradeMod.loadConfig runs for every constant, has to come before send or
 * toString.
 */
package valnelor.trademod;

import java.util.List;

import org.bukkit.command.CommandSender;

public enum Message {
	
	HELP_PAGE_ONE(MessageType.INFO, "TradeMod Help Page 1/2 (Introduction):\n"
			+ "Hello! This is a plugin developed by Tomsen for the purposes of trading with other players!\n"
			+ "The trading in this plugin is very similar to trading systems seen in games like RuneScape, or in services such as Steam.\n"
			+ "This plugin is currently in an alpha stage, and at this time only supports item trading.\n"
			+ "In order to view other topics (pages), use %s"),
	
	HELP_PAGE_TWO(MessageType.INFO, "TradeMod Help Page 2/2 (Commands):\n"
			+ "/tm help page# - Displays the help information located on the specified page #.\n"
			+ "/tm request/req PLAYER - Requests the player with given name to trade.\n"
			+ "/tm accept/acc PLAYER- Accepts a trade request from the player with the given name.\n"
			+ "/tm cancel/can - Cancel the current trade.\n"
			+ "/tm confirm/con - Confirm your current trade offer.\n"
			+ "/tm open/o - Opens the trading window."),
	
	// Error messages and other messages
	ERR_INVALID_COMMAND(MessageType.ERROR, "Invalid command! Use /tm help page# to view help information!"),
	ERR_INVALID_ARGUMENT_PATTERN(MessageType.ERROR, "Arguments are of wrong type! Command usage:\n%s"),
	ERR_COMMAND_PLAYER_ONLY(MessageType.ERROR, "You must be a player to use this command!"),
	ERR_INVALID_ARGUMENT_NUMBER(MessageType.ERROR, "Invalid number of arguments! Command usage:\n%s"),
	ERR_COMMAND_NO_PERMISSION(MessageType.ERROR, "You do not have permission to use this command!"),
	ERR_COMMAND_PLAYER_NOT_FOUND(MessageType.ERROR, "Player %s was not found! They may not be online, or the given name is invalid."),
	ERR_COMMAND_TARGET_IN_TRADE(MessageType.ERROR, "%s is currently involved in a trade with another player. Wait until they are done."),
	ERR_COMMAND_SELF_IN_TRADE(MessageType.ERROR, "You are currently involved in a trade with %s. Finish your current trade."),
	ERR_COMMAND_NOT_TRADING(MessageType.ERROR, "You are currently not in a trade!"),
	ERR_COMMAND_INT_TOO_LARGE(MessageType.ERROR, "The number you input is too large, try using something smaller."),
	ERR_COMMAND_TOO_FAR(MessageType.ERROR, "You are too far away from %s!\nYou must be within %d blocks of them!"),
	ERR_REQUEST_SELF(MessageType.ERROR, "You cannot request to trade with yourself!"),
	ERR_REQUEST_TOO_SOON(MessageType.ERROR, "You have already recently requested %s to trade with you! Wait another %d second(s) before requesting again."),
	MSG_REQUEST_TARGET(MessageType.INFO, "%s has requested to trade with you!\nType /tm acc/accept %s to accept their request!\nThe request will time out in %d seconds."),
	MSG_REQUEST_NOTIFY(MessageType.INFO, "You have requested %s to trade with you! The request will time out in %d seconds if they do not respond."),
	ERR_ACCEPT_SELF(MessageType.ERROR, "You cannot accept a trade from yourself!"),
	ERR_ACCEPT_NO_REQUEST(MessageType.ERROR, "You have no active trade request from %s!"),
	MSG_ACCEPT_SELF_ACCEPTED(MessageType.IMPORTANT, "You have accepted the trade request from %s."),
	MSG_ACCEPT_TARGET_ACCEPTED(MessageType.IMPORTANT, "%s has accepted your request to trade!"),
	MSG_OPEN_TRADE_WINDOW(MessageType.INFO, "Re-opening the trade window!"),
	MSG_RELOADED_CONFIG(MessageType.INFO, "Re-loaded the TradeMod config!"),
	ERR_INVENTORY_ACTION_INVALID(MessageType.ERROR, "That is an unsupported inventory action, you cannot use it."),
	ERR_INVENTORY_OTHER_PLAYER(MessageType.ERROR, "That part of the window is %s's! You cannot modify it."),
	ERR_UNCONFIRM_BEFORE_MODIFYING(MessageType.ERROR, "You must un-confirm your current offer before modifying it!"),
	ERR_NO_SPACE_ITEMS_DROPPED(MessageType.ERROR, "Your inventory was too full! Some of the items from the trade have been dropped."),
	MSG_INVENTORY_CLOSED(MessageType.INFO, "You have closed the trading window. Use /tm open to re-open it."),
	MSG_UNCONFIRM_AFTER_EDIT(MessageType.IMPORTANT, "Making a change while %s has confirmed their offer has automatically un-confirmed their offer."),
	MSG_UNCONFIRM_AFTER_EDIT_OTHER(MessageType.IMPORTANT, "You have automatically un-confirmed your offer due to %s modifying their offer."),
	MSG_CONFIRM_SELF(MessageType.IMPORTANT, "You have confirmed your current trade offer."),
	MSG_CONFIRM_OTHER(MessageType.IMPORTANT, "%s has confirmed their trade offer."),
	MSG_UNCONFIRM_SELF(MessageType.IMPORTANT, "You have un-confirmed your current trade offer."),
	MSG_UNCONFIRM_OTHER(MessageType.IMPORTANT, "%s has un-confirmed their trade offer."),
	MSG_TRADE_FINISHED(MessageType.IMPORTANT, "You have completed your trade with %s!"),
	MSG_CANCEL_TRADE_MANUAL(MessageType.ERROR, "%s has manually canceled the trade."),
	MSG_CANCEL_TRADE_OOB(MessageType.ERROR, "%s has wandered too far away. Thus, the trade has been canceled."),
	MSG_CANCEL_TRADE_DIED(MessageType.ERROR, "%s has died! Thus, the trade has been canceled."),
	MSG_CANCEL_TRADE_LOGOUT(MessageType.ERROR, "%s has logged out. Thus, trade has been canceled.");
	
	/**
	 * Current text, possibly several lines joined by \n; it stays null until setMessage runs.
	 */
	private String msg;
	/**
	 * Built-in text from the constant declaration, restored whenever the config list for this
	 * message is empty.
	 */
	private final String defaultMsg;
	private MessageType type;
	
	private Message(MessageType type, String msg) {
		this.defaultMsg = msg;
		this.type = type;
	}
	
	/**
	 * Prefixes the first line and every line after a \n, then runs String.format over the whole
	 * text, so the args fill the placeholders in order. Text loaded from the config must keep
	 * matching %s and %d slots, and a literal percent sign has to be written as %%.
	 */
	public void send(CommandSender target, Object... args) {
		StringBuilder sb = new StringBuilder(msg);
		// insert(int, Object) obtains the prefix through MessageType.toString.
		sb.insert(0, type);
		int i = 0;
		// Each search starts two characters past the last newline found, past both the newline and
		// the first character of the prefix just inserted after it. With the INFO prefix P, "a\nb"
		// becomes "Pa\nb" and then "Pa\nPb", after which no further newline is found.
		while((i = sb.indexOf("\n", i+2)) != -1) {
			sb.insert(i+1, type);
		}
		target.sendMessage(String.format(sb.toString(), args));
	}
	
	/**
	 * Joins the config lines with \n, so a YAML list of "Hi" and "Use %s" becomes "Hi\nUse %s". An
	 * empty list, which Bukkit's getStringList returns for a missing key, brings back defaultMsg.
	 */
	public void setMessage(List<String> msgList) {
		if(msgList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < msgList.size(); i++) {
				sb.append(msgList.get(i));
				// No newline follows the last line, so send adds no trailing empty prefixed line.
				if(i < msgList.size() - 1)
					sb.append("\n");
			}
			msg = sb.toString();
		} else {
			msg = defaultMsg;
		}
	}
	
	/**
	 * Gives the raw text, with no type prefix and with placeholders left unfilled.
	 */
	@Override
	public String toString() {
		return msg;
	}
	
	/**
	 * Config key derived from the constant name: ERR_COMMAND_TOO_FAR becomes
	 * "err-command-too-far".
	 */
	public String configPath() {
		return name().toLowerCase().replace('_', '-');
	}
}
