// Stand-in for org.bukkit.entity.EntityType (Bukkit 1.8.8): the types the plug-in names, a player and a mob.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, EXPERIENCE_ORB, PAINTING, ARROW, ENDER_PEARL, SPLASH_POTION, THROWN_EXP_BOTTLE, ITEM_FRAME,
	PRIMED_TNT, FALLING_BLOCK, FIREWORK, FISHING_HOOK, LIGHTNING, WEATHER, PLAYER, ZOMBIE
}
