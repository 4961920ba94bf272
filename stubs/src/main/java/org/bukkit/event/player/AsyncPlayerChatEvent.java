// Stand-in for org.bukkit.event.player.AsyncPlayerChatEvent (Bukkit 1.8.8).
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final String message;
	private final Set<Player> recipients;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = recipients;
	}

	public String getMessage() { return message; }
	public String getFormat() { return format; }
	/**
	 * Bukkit throws on a bad format; this stub accepts any.
	 */
	public void setFormat(String format) { this.format = format; }
	public Set<Player> getRecipients() { return recipients; }
}
