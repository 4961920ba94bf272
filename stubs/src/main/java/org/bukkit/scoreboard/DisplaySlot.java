// Stand-in for org.bukkit.scoreboard.DisplaySlot (Bukkit 1.8.8).
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
