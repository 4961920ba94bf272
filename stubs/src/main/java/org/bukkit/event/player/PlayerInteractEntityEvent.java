// Stand-in for org.bukkit.event.player.PlayerInteractEntityEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's getRightClicked.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
	public PlayerInteractEntityEvent(Player player) {
		super(player);
	}
}
