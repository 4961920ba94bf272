package ru.velrira.mbuildbattle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Lines for the server console, tagged with the plugin name; errors are red.
 */
public class Logger {
	public static void info(String message) {
		Bukkit.getConsoleSender().sendMessage("[" + Main.plugin.getName() + "] " + message);
	}

	public static void error(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[" + Main.plugin.getName() + "] " + message);
	}
}
