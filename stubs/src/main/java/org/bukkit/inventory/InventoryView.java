// Stand-in for org.bukkit.inventory.InventoryView (Bukkit 1.8.8): the window a player sees, over their own inventory.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Concrete here; Bukkit's is abstract, with convertSlot and getTitle too.
 */
public class InventoryView {
	private final HumanEntity player;
	private final Inventory top, bottom;
	private final InventoryType type;

	public InventoryView(HumanEntity player, Inventory top, Inventory bottom, InventoryType type) {
		this.player = player;
		this.top = top;
		this.bottom = bottom;
		this.type = type;
	}

	public HumanEntity getPlayer() { return player; }
	public Inventory getTopInventory() { return top; }
	public Inventory getBottomInventory() { return bottom; }
	public InventoryType getType() { return type; }
}
