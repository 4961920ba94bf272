// Stand-in for org.bukkit.block.Biome (Bukkit 1.8.8).
package org.bukkit.block;

public enum Biome {
	PLAINS, ICE_PLAINS
}
