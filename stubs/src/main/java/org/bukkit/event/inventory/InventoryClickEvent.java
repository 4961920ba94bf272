// Stand-in for org.bukkit.event.inventory.InventoryClickEvent (Bukkit 1.8.8).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A raw slot below the top window's size is in the window; the rest are the player's inventory, main rows then hotbar. */
public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int rawSlot, hotbarKey;
	private final ClickType click;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action, int hotbarKey) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.click = click;
		this.action = action;
		this.hotbarKey = hotbarKey;
	}

	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public InventoryView getView() { return view; }
	public ClickType getClick() { return click; }
	public InventoryAction getAction() { return action; }
	public int getHotbarButton() { return hotbarKey; }
	public int getRawSlot() { return rawSlot; }
	public ItemStack getCursor() { return ((Player) view.getPlayer()).getItemOnCursor(); }

	/** The slot within its own inventory: the window's, or the player's (hotbar 0-8, main rows 9-35). */
	public int getSlot() {
		int top = view.getTopInventory().getSize();
		if (rawSlot < top) return rawSlot;
		int i = rawSlot - top;
		return i >= 27 ? i - 27 : i + 9;
	}

	public ItemStack getCurrentItem() {
		if (rawSlot < 0) return null;
		return (rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory()).getItem(getSlot());
	}

	public void setCurrentItem(ItemStack item) {
		(rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory()).setItem(getSlot(), item);
	}
}
