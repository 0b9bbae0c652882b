/*
 * Toggles a player's confirmation of their current trade and tells both traders which way it went,
 * or sends an error to a player with no trade. Running it once confirms, and running it again
 * takes the confirmation back.
 */
package valnelor.trademod.cmd.commands;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.cmd.TradeCommand;
import valnelor.trademod.trade.Trade;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfirmCommand extends TradeCommand {

	private final String[] ALIASES = {"con", "confirm"};

	/*
	 * Confirm a trade when trading
	 *
	 */
	@Override
	public void execute(TradeMod plugin, CommandSender cmdSender, String[] args) {
		Player p = (Player) cmdSender;

		// Check to see if player has a trade
		if (Trade.isPlayerTrading(p)) {
			Trade trade = Trade.getTrade(p);
			Player otherPlayer = trade.getOtherPlayer(p);

			// hasConfirmed is read before toggleConfirmed, so it still holds the old state: true
			// means this call withdraws the confirmation, false means it grants it.
			if (trade.hasConfirmed(p)) {
				// The player had previously confirmed
				Message.MSG_UNCONFIRM_SELF.send(p);
				Message.MSG_UNCONFIRM_OTHER.send(otherPlayer, p.getName());
			} else {
				Message.MSG_CONFIRM_SELF.send(p);
				Message.MSG_CONFIRM_OTHER.send(otherPlayer, p.getName());
			}

            // The toggle must stay after the messages, because moving it first would send the
            // opposite pair of messages.
            trade.toggleConfirmed(p);
		} else {
            Message.ERR_COMMAND_NOT_TRADING.send(p);
		}
	}




	@Override
	public String[] getAliases() {
		return ALIASES;
	}




	@Override
	public String[] getArgumentPatterns() {
		return null;
	}




	@Override
	public String getUsage() {
		return ChatColor.AQUA + "/tm confirm/con";
	}

	@Override
	public int getNumOfArgs() {
		return 0;
	}




	@Override
	public boolean isPlayerOnly() {
		return true;
	}




	@Override
	public String getName() {
		return "confirm";
	}




	@Override
	public String getPermission() {
		return "trademod.commands.confirm";
	}

}
