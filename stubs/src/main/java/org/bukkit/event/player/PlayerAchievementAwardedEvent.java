// Stand-in for org.bukkit.event.player.PlayerAchievementAwardedEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No achievement, unlike Bukkit's.
 */
public class PlayerAchievementAwardedEvent extends PlayerEvent {
	public PlayerAchievementAwardedEvent(Player player) {
		super(player);
	}
}
