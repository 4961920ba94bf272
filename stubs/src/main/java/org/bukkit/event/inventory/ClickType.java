// Stand-in for org.bukkit.event.inventory.ClickType (Bukkit 1.8.8).
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT, SHIFT_LEFT, NUMBER_KEY, WINDOW_BORDER_LEFT, WINDOW_BORDER_RIGHT
}
