// Stand-in for org.bukkit.GameMode (Bukkit 1.8.8).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
