package valnelor.trademod.trade;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;
import valnelor.trademod.icon.ClickableIcon;
import valnelor.trademod.icon.ItemIcon;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A 6-row window split by columns. The requester (left) uses columns 0–3, the requested player
 * (right) uses columns 5–8, and column 4 holds the buttons and separators. Raw slots 54 and up
 * belong to the clicker's own inventory.
 */
public class TradeWindow implements Listener {
	private Inventory inventory;
	
	private Player leftPlayer;
	private Player rightPlayer;
	
	private ConfirmButton leftConfirm;
	private ConfirmButton rightConfirm;
	
	/**
	 * Slot value Bukkit reports for a click outside the window.
	 */
	private final int OUT_OF_WINDOW = -999;
	
	/**
	 * Actions refused anywhere in the window; NOTHING is refused without an error message.
	 */
	private final InventoryAction[] INVALID_ACTIONS = { InventoryAction.CLONE_STACK,
														InventoryAction.COLLECT_TO_CURSOR,
														InventoryAction.HOTBAR_MOVE_AND_READD,
														InventoryAction.NOTHING};
	
	public TradeWindow(TradeMod plugin, Trade trade) {
		leftPlayer = trade.getRequester();
		rightPlayer = trade.getRequested();
		
		// 9 * 6 = 54 slots, raw slots 0–53.
		inventory = plugin.getServer().createInventory(null, 9 * 6, "L: " + leftPlayer.getName() + " R: " + rightPlayer.getName());
		
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		// Slots 4, 13 and 22 are the top three rows of the middle column.
		new CancelButton(inventory, 4);
		
		leftConfirm = new ConfirmButton(inventory, 13, leftPlayer);
		rightConfirm = new ConfirmButton(inventory, 22, rightPlayer);
		
		// Fills 31, 40 and 49, the bottom three rows of the middle column.
		for (int i = 31; i <= 49; i = i + 9) {
			new ItemIcon(inventory, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15), i, "Separator", "Separates your window\nfrom the other player's!");
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		/*
		 * What types of situations need to be checked?
		 * 1. Shift-clicking own inventory
		 * 2. Clicking other player's inventory
		 * 3. Shift-clicking in the inventory, getting item from other player's inventory
		 * 4. Clicking in the inventory, getting items from other player's inventory
		 * 5. Dropping items from hand into other player's side
		 */
		Player p = (Player) e.getWhoClicked();
		Trade trade = Trade.getTrade(p);
		InventoryAction action = e.getAction();
		Inventory i = e.getInventory();
		
		if (trade != null) {	// only players who are currently trading
			Player otherPlayer = trade.getOtherPlayer(p);
			
			if (i.equals(inventory)) {
				if (isActionValid(action)) {
					int rawSlot = e.getRawSlot();
					int slot = e.getSlot();
					
					ItemIcon clickedIcon = ItemIcon.getIcon(inventory, rawSlot);
					
					if (clickedIcon != null) {
						// they are clicking an icon
						if (clickedIcon instanceof ClickableIcon) {
							ClickableIcon button = (ClickableIcon) clickedIcon;
							button.onClick(p);		// trigger their custom button action
						}
						
						// Icon clicks are always cancelled so the icon itself can never be moved.
						e.setCancelled(true);
					} else if (withinBounds(p, rawSlot)) {
						// they are clicking in their own slot
						// if they have confirmed and are trying to remove an item, send error message
						// if they haven't confirmed and the other person has confirmed, un-confirm the other person
						// else, allow the drop
						if (trade.hasConfirmed(p)) {
							Message.ERR_UNCONFIRM_BEFORE_MODIFYING.send(p);
							e.setCancelled(true);
						} else if (trade.hasConfirmed(otherPlayer)) {
							trade.toggleConfirmed(otherPlayer);
							Message.MSG_UNCONFIRM_AFTER_EDIT.send(p, otherPlayer.getName());
							Message.MSG_UNCONFIRM_AFTER_EDIT_OTHER.send(otherPlayer, p.getName());
						}
					} else if (withinPlayerInventory(rawSlot)) {
						// they are clicking in the player's inventory
						// if they have confirmed and are trying to remove an item, send error message
						// if they haven't confirmed and the other person has confirmed, un-confirm the other person
						// else, allow the shift-click AS LONG AS the Inventory Action is MOVE_TO_OTHER_INVENTORY
						if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
							if (trade.hasConfirmed(p)) {
								Message.ERR_UNCONFIRM_BEFORE_MODIFYING.send(p);
							} else if (trade.hasConfirmed(otherPlayer)) {
								trade.toggleConfirmed(otherPlayer);
								Message.MSG_UNCONFIRM_AFTER_EDIT.send(p, otherPlayer.getName());
								Message.MSG_UNCONFIRM_AFTER_EDIT_OTHER.send(otherPlayer, p.getName());
								
								shiftClick(p, slot, e.getCurrentItem());
							} else {
								shiftClick(p, slot, e.getCurrentItem());
							}
							
							e.setCancelled(true);
						}
					} else {
						// they are not clicking in range of their inventory
						if (slot != OUT_OF_WINDOW) {
							Message.ERR_INVENTORY_OTHER_PLAYER.send(p, otherPlayer.getName());
							e.setCancelled(true);
						}
						// if they are clicking out of the window, do nothing
					}
				} else {
					if (action != InventoryAction.NOTHING)
						Message.ERR_INVENTORY_ACTION_INVALID.send(p);
					
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryDrag(InventoryDragEvent e) {
		Player p = (Player) e.getWhoClicked();
		Trade trade = Trade.getTrade(p);
		Inventory inv = e.getInventory();
		Set<Integer> slots = e.getRawSlots();
		
		if (trade != null) {
			Player otherPlayer = trade.getOtherPlayer(p);
			
			if (inv.equals(inventory)) {
				// make sure all slots they are dragging their item in to are not in the other player's slots
				for (int i : slots) {
					// A single slot on the other side or in the middle column cancels the whole
					// drag.
					if (!(withinBounds(p, i) || withinPlayerInventory(i))) {
						Message.ERR_INVENTORY_OTHER_PLAYER.send(p, otherPlayer.getName());
						e.setCancelled(true);
						return;
					}
				}
				
				// if they have confirmed and are trying to remove an item, send error message
				// if they haven't confirmed and the other person has confirmed, un-confirm the other person
				if (trade.hasConfirmed(p)) {
					Message.ERR_UNCONFIRM_BEFORE_MODIFYING.send(p);
					e.setCancelled(true);
					return;
				} else if (trade.hasConfirmed(otherPlayer)) {
					trade.toggleConfirmed(otherPlayer);
					Message.MSG_UNCONFIRM_AFTER_EDIT.send(p, otherPlayer.getName());
					Message.MSG_UNCONFIRM_AFTER_EDIT_OTHER.send(otherPlayer, p.getName());
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		Trade trade = Trade.getTrade(p);
		Inventory i = e.getInventory();
		
		if (trade != null) {
			if (i.equals(inventory)) {
				Message.MSG_INVENTORY_CLOSED.send(p);
			}
		}
	}
	
	/**
	 * Moves the shift-clicked stack into the first empty slot on the clicker's side, or merges it
	 * into the first matching non-full stack there. If the side is full and nothing matches,
	 * nothing moves.
	 */
	public void shiftClick(Player clicker, int slotClicked, ItemStack itemClicked) {
		int offset = (clicker.equals(leftPlayer) ? 0 : 5);
		int count = 0;
		// The left side visits 0–3, 9–12, … 45–48 and the right side visits 5–8, 14–17, … 50–53,
		// giving 24 slots each.
		for (int i = offset; i <= 48 + offset;) {	// walks the player's 4-column side, jumping to the next row after every 4 slots
			ItemStack itemAtSlot = inventory.getItem(i);
			
			if (itemAtSlot == null) {
				clicker.getInventory().setItem(slotClicked, new ItemStack(Material.AIR));
				inventory.setItem(i, itemClicked);
				return;
			} else {
				// Stacks match on type and durability only; full matching stacks are skipped.
				if (itemAtSlot.getType() == itemClicked.getType() && itemAtSlot.getDurability() == itemClicked.getDurability() && itemAtSlot.getAmount() < itemAtSlot.getMaxStackSize()) {
					if (itemAtSlot.getAmount() + itemClicked.getAmount() <= itemAtSlot.getMaxStackSize()) {
						clicker.getInventory().setItem(slotClicked, new ItemStack(Material.AIR));
						itemAtSlot.setAmount(itemAtSlot.getAmount() + itemClicked.getAmount());
					} else {
						// On overflow only the remainder stays with the clicker and the scan
						// stops. For example, 40 in the slot plus 30 clicked with a max of 64
						// leaves 64 and 6.
						itemClicked.setAmount(itemAtSlot.getAmount() + itemClicked.getAmount() - itemAtSlot.getMaxStackSize());
						itemAtSlot.setAmount(itemAtSlot.getMaxStackSize());
					}
					
					return;
				}
			}
			
			count++;
			
			if (count % 4 == 0 && count > 0)
				i = i + 6;
			else
				i++;
		}
	}
	
	/**
	 * Releases the inventory and unregisters this window's event handlers.
	 */
	public void destroy() {
		inventory = null;
		HandlerList.unregisterAll(this);
	}
	
	/**
	 * Raw slots 54–89 are the 36 slots of the clicker's own inventory below the window.
	 */
	public boolean withinPlayerInventory(int slot) {
		if (slot >= 9 * 6 && slot <= 9 * 6 + 4 * 9 - 1)
			return true;
		else
			return false;
	}
	
	public boolean withinBounds(Player p, int slot) {
		int offset = (p.equals(leftPlayer) ? 0 : 5);
		int count = 0;
		for (int i = offset; i <= 48 + offset;) {	// walks the player's 4-column side, jumping to the next row after every 4 slots
			if (slot == i)
				return true;
			
			count++;
			
			if (count % 4 == 0 && count > 0)
				i = i + 6;
			else
				i++;
		}
		
		return false;
	}
	
	/**
	 * Returns the non-null stacks on p's side in scan order, or an empty list when that side is
	 * empty. Anyone but leftPlayer gets the right side.
	 */
	public List<ItemStack> getOffer(Player p) {
		List<ItemStack> offer = new ArrayList<ItemStack>();
		
		int offset = (p.equals(leftPlayer) ? 0 : 5);
		int count = 0;
		for (int i = offset; i <= 48 + offset;) {	// walks the player's 4-column side, jumping to the next row after every 4 slots
			if (inventory.getItem(i) != null)
				offer.add(inventory.getItem(i));
			
			count++;
			
			if (count % 4 == 0 && count > 0)
				i = i + 6;
			else
				i++;
		}
		
		return offer;
	}
	
	public void open(Player p) {
		p.openInventory(inventory);
	}
	
	public ItemStack getItem(int i) {
		return inventory.getItem(i);
	}
	
	public List<HumanEntity> getViewers() {
		return inventory.getViewers();
	}
	
	public ConfirmButton getConfirmButton(Player p) {
		return (leftConfirm.getOwner().equals(p) ? leftConfirm : rightConfirm);
	}
	
	private boolean isActionValid(InventoryAction action) {
		for (InventoryAction act : INVALID_ACTIONS) {
			if (act == action)
				return false;
		}
		
		return true;
	}
	
}
