// Stand-in for org.bukkit.event.inventory.InventoryCloseEvent (Bukkit 1.8.8).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks getView and getInventory, unlike Bukkit.
 */
public class InventoryCloseEvent extends Event {
	private final InventoryView view;

	public InventoryCloseEvent(InventoryView view) {
		this.view = view;
	}

	public HumanEntity getPlayer() { return view.getPlayer(); }
}
