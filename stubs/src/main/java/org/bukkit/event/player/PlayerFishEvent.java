// Stand-in for org.bukkit.event.player.PlayerFishEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's getCaught.
 */
public class PlayerFishEvent extends PlayerEvent {
	public PlayerFishEvent(Player player) {
		super(player);
	}
}
