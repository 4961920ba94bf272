// Stand-in for org.bukkit.event.player.PlayerDropItemEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's getItemDrop.
 */
public class PlayerDropItemEvent extends PlayerEvent {
	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
