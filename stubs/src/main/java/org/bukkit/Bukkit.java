// Stand-in for org.bukkit.Bukkit (Bukkit 1.8.8): the stand-in server's state behind the static API.
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	/** Where the console and every player's screen are printed. */
	public static PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
	/** The server folder: plugins/ lies in it. */
	public static File root;
	public static boolean running;
	public static final List<Player> online = new ArrayList<>();
	public static final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private static final Map<String, World> worlds = new LinkedHashMap<>();
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;
	private static ScoreboardManager scoreboardManager;
	private static Messenger messenger;
	private static ConsoleCommandSender console;

	/** A new, empty server in that folder, with the world "world" all of air. */
	public static void reset(File folder) {
		root = folder;
		running = true;
		online.clear();
		commands.clear();
		worlds.clear();
		worlds.put("world", new CraftWorld("world"));
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		scoreboardManager = new ScoreboardManager();
		messenger = new Messenger();
		console = new ConsoleCommandSender();
	}

	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
	public static ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public static Messenger getMessenger() { return messenger; }
	public static ConsoleCommandSender getConsoleSender() { return console; }
	public static String getVersion() { return "git-Spigot-stand-in (MC: 1.8.8)"; }
	public static int getPort() { return 25565; }

	/** A copy: callers may kick players while they loop over it. */
	public static List<Player> getOnlinePlayers() { return new ArrayList<>(online); }

	public static Player getPlayerExact(String name) {
		for (Player pl : online) if (pl.getName().equalsIgnoreCase(name)) return pl;
		return null;
	}

	public static List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
	public static World getWorld(String name) { return worlds.get(name); }

	public static int broadcastMessage(String message) {
		for (Player pl : getOnlinePlayers()) pl.sendMessage(message);
		out.println(message);
		return online.size();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** Runs a command line ("bb arena info") for the sender, as typed after the slash. */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace(out);
			return false;
		}
	}

	/** Disables the plug-ins, last enabled first; then the console stops reading. */
	public static void shutdown() {
		if (!running) return;
		running = false;
		out.println("Stopping the server");
		pluginManager.disablePlugins();
	}
}
