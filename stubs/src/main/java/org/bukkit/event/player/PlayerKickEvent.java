// Stand-in for org.bukkit.event.player.PlayerKickEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No kick reason, unlike Bukkit's getReason.
 */
public class PlayerKickEvent extends PlayerEvent {
	private String leaveMessage;

	public PlayerKickEvent(Player player, String leaveMessage) {
		super(player);
		this.leaveMessage = leaveMessage;
	}

	public String getLeaveMessage() { return leaveMessage; }
	public void setLeaveMessage(String message) { leaveMessage = message; }
}
