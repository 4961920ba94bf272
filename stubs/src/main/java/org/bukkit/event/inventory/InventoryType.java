// Stand-in for org.bukkit.event.inventory.InventoryType (Bukkit 1.8.8).
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, CRAFTING, PLAYER
}
