// Stand-in for org.bukkit.event.inventory.InventoryAction (Bukkit 1.8.8).
package org.bukkit.event.inventory;

/**
 * Fewer constants than Bukkit's.
 */
public enum InventoryAction {
	NOTHING, PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP, MOVE_TO_OTHER_INVENTORY
}
