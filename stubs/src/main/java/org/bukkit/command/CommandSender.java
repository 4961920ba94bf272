// Stand-in for org.bukkit.command.CommandSender (Bukkit 1.8.8).
package org.bukkit.command;

/**
 * Unlike Bukkit's, it doesn't extend Permissible.
 */
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
