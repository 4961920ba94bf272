// Stand-in for com.sk89q.worldedit.bukkit.WorldEditPlugin (WorldEdit 6): //pos1 and //pos2 set a player's selection at the block they stand in.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {
	private final Map<String, Location[]> corners = new HashMap<>();

	/** Null until both corners are set in one world. */
	public Selection getSelection(Player player) {
		Location[] c = corners.get(player.getName());
		if (c == null || c[0] == null || c[1] == null || c[0].getWorld() != c[1].getWorld()) return null;
		return new Selection(c[0], c[1]);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) return false;
		Location l = ((Player) sender).getLocation();
		Location block = new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ());
		// Every command other than /pos1 sets the second corner and args are ignored, whereas
		// WorldEdit registers many commands with their own handling.
		int i = command.getName().equals("/pos1") ? 0 : 1;
		corners.computeIfAbsent(sender.getName(), k -> new Location[2])[i] = block;
		sender.sendMessage((i == 0 ? "First" : "Second") + " position set to (" + l.getBlockX() + ", " + l.getBlockY() + ", " + l.getBlockZ() + ").");
		return true;
	}
}
