/*
 * Handles the admin "buildbattle" command. onCommand checks the admin permission, then switches on
 * the first argument, and for the lobby and arena groups also on the second, calling one private
 * handler per subcommand. Every handler gets the full args array, so values start at index 2 for
 * grouped subcommands and at index 1 for mapname. Handlers read and change the shared Game.game
 * instance and call save() after each settings change. Replies come from Lang.getString keys, and
 * help lines are run through MessageFormat so {0} becomes the typed label.
 */
package ru.velrira.mbuildbattle;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javafx.util.Pair;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GameStatus;
import ru.velrira.mbuildbattle.core.Plot;
import ru.velrira.mbuildbattle.core.PlotPoint;
import ru.velrira.mbuildbattle.core.SpawnPoint;
import ru.velrira.mbuildbattle.core.TimeType;
import ru.velrira.mbuildbattle.gui.Gui;

public class BuildBattleCommand implements CommandExecutor {
	/**
	 * Reached only through "arena countdown", so args[0] and args[1] are always present.
	 */
	private void arena_countdown(CommandSender sender, Command command, String label, String[] args) {
		// onCommand routes here only when there are at least two args, so a length of 2 means the
		// value after "countdown" is missing.
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.arena.countdown.time_needed"));
			return;
		}

		int i;
		try {
			i = Integer.parseInt(args[2]);
			// A plain Exception is thrown so that non-positive numbers get the same reply as
			// unparsable text. For example, "0" and "abc" both get time_incorrect.
			if(i <= 0) throw new Exception();
		} catch(Exception e) {
			sender.sendMessage(Lang.getString("cmd.arena.countdown.time_incorrect"));
			return;
		}
		Game.game.setLobbyCountdown(i);
		Game.game.save();
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.countdown.success"), i));
	}

	/**
	 * Each line is formatted with the label the sender actually typed, so the shown syntax matches
	 * the alias used.
	 */
	private void arena_help(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.start"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.minplayers"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.maxplayers"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.addplot"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.deleteplot"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.setplotspawn"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.help.addtheme"), label));
	}

	private void arena_info(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(Game.game.toString());
	}

	/**
	 * Uses the same argument rules as arena_countdown: a positive int must be at args[2],
	 * otherwise the sender gets amount_needed or amount_incorrect.
	 */
	private void arena_maxplayers(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.arena.maxplayers.amount_needed"));
			return;
		}

		int i;
		try {
			i = Integer.parseInt(args[2]);
			if(i <= 0) throw new Exception();
		} catch(Exception e) {
			sender.sendMessage(Lang.getString("cmd.arena.maxplayers.amount_incorrect"));
			return;
		}
		Game.game.setMaxPlayers(i);
		Game.game.save();
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.maxplayers.soccess"), i));
	}

	/**
	 * Uses the same parsing as arena_maxplayers. The value is saved without being compared to the
	 * current maximum.
	 */
	private void arena_minplayers(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.arena.minplayers.amount_needed"));
			return;
		}

		int i;
		try {
			i = Integer.parseInt(args[2]);
			if(i <= 0) throw new Exception();
		} catch(Exception e) {
			sender.sendMessage(Lang.getString("cmd.arena.minplayers.amount_incorrect"));
			return;
		}
		Game.game.setMinPlayers(i);
		Game.game.save();
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.arena.minplayers.soccess"), i));
	}

	/**
	 * Refused while PLAYING. From OFFLINE, startLobby is called before startGame, so both steps
	 * run in order. From any other status, only startGame is called.
	 */
	private void arena_start(CommandSender sender, Command command, String label, String[] args) {
		if(Game.game.getStatus() == GameStatus.PLAYING) {
			sender.sendMessage(Lang.getString("cmd.arena.start.playing"));
			return;
		}

		if(Game.game.getStatus() == GameStatus.OFFLINE) Game.game.startLobby();
		Game.game.startGame();
	}

	/**
	 * Only LOBBY is rejected here. Any other status reaches stopGame(false), which is the same
	 * flag lobby_start passes, while onDisable passes true.
	 */
	private void arena_stop(CommandSender sender, Command command, String label, String[] args) {
		if(Game.game.getStatus() == GameStatus.LOBBY) {
			sender.sendMessage(Lang.getString("cmd.arena.stop.not_playing"));
			return;
		}

		Game.game.stopGame(false);
	}

	/**
	 * settingsCheck returns a list of problem messages. An empty list sends the single success
	 * line; otherwise each problem is sent on its own line in red.
	 */
	private void check(CommandSender sender, Command command, String label, String[] args) {
		ArrayList<String> checks = Game.game.settingsCheck();
		if(checks.size() == 0) {
			sender.sendMessage(Lang.getString("checks.success"));
			return;
		}

		for(String str : checks) sender.sendMessage(ChatColor.RED + str);
	}

	private void help(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.help.lobby"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.help.arena"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.help.check"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.help.mapname"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.help.reload"), label));
	}

	/**
	 * Limited to players because the new spawn is taken from the sender's current location.
	 */
	private void lobby_addspawn(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return;
		}

		Player pl = (Player) sender;
		Game.game.getLobbySpawns().add(new SpawnPoint(pl.getLocation()));
		Game.game.save();
		sender.sendMessage(Lang.getString("cmd.lobby.addspawn.success"));
	}

	/**
	 * Removes every lobby spawn in the player's world within radius blocks of the player. For
	 * example, radius 5 removes a spawn 4.2 blocks away and keeps one 5.1 away, and a negative
	 * radius removes nothing.
	 */
	private void lobby_remspawn(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return;
		}

		Player pl = (Player) sender;

		// Both a missing radius and an unparsable one get the same need_radius reply.
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.lobby.remspawn.need_radius"));
			return;
		}

		int radius;
		try {
			radius = Integer.parseInt(args[2]);
		} catch(NumberFormatException e) {
			sender.sendMessage(Lang.getString("cmd.lobby.remspawn.need_radius"));
			return;
		}
		int amount = 0;
		for(Iterator<SpawnPoint> iterator = Game.game.getLobbySpawns().iterator(); iterator.hasNext();) {
			SpawnPoint sp = iterator.next();
			// The world check comes first because Bukkit's Location.distance throws when the two
			// locations are in different worlds.
			if(sp.getWorld() != pl.getWorld()) continue;
			if(pl.getLocation().distance(sp.getLocation()) > radius) continue;
			// Removing through the iterator keeps the loop from hitting a
			// ConcurrentModificationException on the list it walks.
			iterator.remove();
			amount++;
		}

		// save() runs even when nothing was removed; the reply then reports an amount of 0.
		Game.game.save();
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.remspawn.success"), amount, radius));
	}

	private void lobby_help(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.help.start"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.help.addspawn"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.help.remspawn"), label));
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.help.time"), label));
	}

	/**
	 * Any status other than OFFLINE is stopped first, so running this mid-game restarts from a
	 * fresh lobby.
	 */
	private void lobby_start(CommandSender sender, Command command, String label, String[] args) {
		if(Game.game.getStatus() != GameStatus.OFFLINE) Game.game.stopGame(false);
		Game.game.startLobby();
	}

	/**
	 * Takes "lobby time <type> [value]", where only the DEFAULT type may omit the value.
	 */
	private void lobby_time(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.lobby.time.type_needed"));
			return;
		}

		// With exactly three args, only "default" gets past this check, because every other type
		// reads its value from args[3].
		if(args.length == 3 && !args[2].equalsIgnoreCase("default")) {
			sender.sendMessage(Lang.getString("cmd.lobby.time.time_needed"));
			return;
		}

		// getByName returns null for names it does not know; that case is reported as
		// type_incorrect.
		TimeType tt = TimeType.getByName(args[2]);
		if(tt == null) {
			sender.sendMessage(Lang.getString("cmd.lobby.time.type_incorrect"));
			return;
		}

		long i;
		try {
			// The default type takes no time value
			i = tt == TimeType.DEFAULT ? 0 : Long.parseLong(args[3]);
			// For non-default types, a value of 0 or below is rejected. A missing or malformed
			// args[3] also lands in the catch.
			if(tt != TimeType.DEFAULT && i <= 0) throw new Exception();
		} catch(Exception e) {
			sender.sendMessage(Lang.getString("cmd.lobby.time.time_incorrect"));
			return;
		}
		Game.game.setLobbyTimeType(tt);
		Game.game.setLobbyTimeValue(tt == TimeType.DEFAULT ? 0 : i);
		Game.game.save();
		// For DEFAULT, i is 0, so the reply shows 0 as the value.
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.lobby.time.success"), tt.name(), i));
	}

	/**
	 * Every word after "mapname" becomes part of the name, joined by single spaces.
	 */
	private void mapname(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 1) {
			sender.sendMessage(Lang.getString("cmd.mapname.name_needed"));
			return;
		}

		StringBuilder map_name = new StringBuilder();
		for(int i=1; i<args.length; i++) map_name.append(args[i] + " ");

		// The substring drops the trailing space the loop leaves. The "&" to section-sign swap
		// lets Minecraft colour codes be typed, so "&aMy Map" is stored with a colour code.
		Game.game.setMapName(map_name.substring(0, map_name.length() - 1).replace("&", "\u00a7"));
		Game.game.save();
		sender.sendMessage(MessageFormat.format(Lang.getString("cmd.mapname.success"), Game.game.getMapName()));
	}

	/**
	 * Always returns true, so Bukkit never falls back to printing the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Permission is checked before any parsing, so without it even bare "/label" only gets the
		// no-permission reply.
		if(!sender.hasPermission("mBuildBattle.admin")) {
			sender.sendMessage(Lang.getString("cmd.no_permissions"));
			return true;
		}

		if(args.length == 0) {
			help(sender, command, label, args);
			return true;
		}

		// Subcommand names are lowercased first, so "LOBBY Start" and "lobby start" take the same
		// path.
		switch(args[0].toLowerCase()) {
			case "reload":
				reload(sender, command, label, args);
			break;

			case "lobby":
				// A bare group name with no subcommand shows that group's help instead of the
				// unknown reply.
				if(args.length == 1) {
					lobby_help(sender, command, label, args);
					return true;
				}

				switch(args[1].toLowerCase()) {
					case "start":
						lobby_start(sender, command, label, args);
					break;

					case "addspawn":
						lobby_addspawn(sender, command, label, args);
					break;

					case "delspawn":
					case "deletespawn":
					case "remspawn":
					case "removespawn":
						lobby_remspawn(sender, command, label, args);
					break;

					case "time":
						lobby_time(sender, command, label, args);
					break;

					case "help":
						lobby_help(sender, command, label, args);
					break;

					default:
						unknown(sender, command, label, args);
					break;
				}
			break;

			// "game" and "arena" are aliases that share one set of subcommands.
			case "game":
			case "arena":
				if(args.length == 1) {
					arena_help(sender, command, label, args);
					return true;
				}

				switch(args[1].toLowerCase()) {
					case "info":
						arena_info(sender, command, label, args);
					break;

					case "start":
						arena_start(sender, command, label, args);
					break;

					case "stop":
						arena_stop(sender, command, label, args);
					break;

					case "minplayers":
						arena_minplayers(sender, command, label, args);
					break;

					case "maxplayers":
						arena_maxplayers(sender, command, label, args);
					break;

					case "countdown":
						arena_countdown(sender, command, label, args);
					break;

					case "createplot":
					case "addplot":
						arena_plots_create(sender, command, label, args);
					break;

					case "deleteplot":
					case "delplot":
					case "remplot":
					case "removeplot":
						arena_plots_delete(sender, command, label, args);
					break;

					case "setplotspawn":
						arena_plots_setspawn(sender, command, label, args);
					break;

					case "addtheme":
						arena_addtheme(sender, command, label, args);
					break;

					default:
						unknown(sender, command, label, args);
					break;
				}
			break;

			case "mapname":
				mapname(sender, command, label, args);
			break;

			case "check":
				check(sender, command, label, args);
			break;
			
			case "help":
				help(sender, command, label, args);
			break;

			default:
				unknown(sender, command, label, args);
			break;
		}

		return true;
	}

	/**
	 * Takes "arena addtheme <time> <name...>"; the time comes before the multi-word name.
	 */
	private void arena_addtheme(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 2) {
			sender.sendMessage(Lang.getString("cmd.arena.addtheme.time_needed"));
			return;
		}

		if(args.length == 3) {
			sender.sendMessage(Lang.getString("cmd.arena.addtheme.name_needed"));
			return;
		}

		// The all-digits check rejects signs, spaces and letters before parsing. For example, "-5"
		// and "5m" both get time_invalid.
		if(!args[2].chars().allMatch(Character::isDigit)) {
			sender.sendMessage(Lang.getString("cmd.arena.addtheme.time_invalid"));
			return;
		}

		int time = Integer.valueOf(args[2]);
		// Inputs made only of zeros, such as "0" or "000", pass the digit check and are caught
		// here.
		if(time < 1) {
			sender.sendMessage(Lang.getString("cmd.arena.addtheme.time_not_positive"));
			return;
		}

		// Theme name starts after "<arena> addtheme <time>"
		StringBuilder theme = new StringBuilder();
		for(int i=3; i<args.length; i++) theme.append(args[i] + " ");
		// Themes are stored as a Pair of colour-converted name and time, and "&" is swapped as in
		// mapname.
		Game.game.getThemes().add(new Pair<String, Integer>(theme.toString().replace("&", "\u00a7"), time));
		Game.game.save();
		sender.sendMessage(Lang.getString("cmd.arena.addtheme.success"));
	}

	/**
	 * Needs a WorldEdit selection. Its minimum and maximum points become the plot corners, and the
	 * player's current location becomes the plot spawn.
	 */
	private void arena_plots_create(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return;
		}

		Player pl = (Player) sender;
		Selection sel = Main.getWE().getSelection(pl);
		// getSelection returns null when the player has nothing selected.
		if(sel == null) {
			sender.sendMessage(Lang.getString("cmd.arena.plots.create.selection_needed"));
			return;
		}

		Game.game.getPlots().add(new Plot(new PlotPoint(sel.getMinimumPoint()), new PlotPoint(sel.getMaximumPoint()), new SpawnPoint(pl.getLocation()), null));
		Game.game.save();
		sender.sendMessage(Lang.getString("cmd.arena.plots.create.success"));
	}

	/**
	 * The plot to delete is whichever plot getPlotByLocation finds at the player's position, so
	 * the player must stand inside it.
	 */
	private void arena_plots_delete(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return;
		}

		Player pl = (Player) sender;
		Plot p = Plot.getPlotByLocation(pl.getLocation());
		if(p == null) {
			sender.sendMessage(Lang.getString("cmd.arena.plots.delete.not_in_plot"));
			return;
		}

		Game.game.getPlots().remove(p);
		Game.game.save();
		sender.sendMessage(Lang.getString("cmd.arena.plots.delete.success"));
	}

	/**
	 * Replaces the spawn of the plot the player stands in with the player's current location.
	 */
	private void arena_plots_setspawn(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return;
		}

		Player pl = (Player) sender;
		Plot p = Plot.getPlotByLocation(pl.getLocation());
		if(p == null) {
			sender.sendMessage(Lang.getString("cmd.arena.plots.setspawn.not_in_plot"));
			return;
		}

		p.setSpawn(new SpawnPoint(pl.getLocation()));
		Game.game.save();
		sender.sendMessage(Lang.getString("cmd.arena.plots.setspawn.success"));
	}

	/**
	 * Re-reads both YAML files, then the messages, then the game data, and closes every open GUI.
	 */
	private void reload(CommandSender sender, Command command, String label, String[] args) {
		Main.config = Config.get("config.yml");
		Main.data = Config.get("data.yml");

		Lang.init();
		// Main.data is reassigned before Game.game.load() is called.
		Game.game.load();
		Gui.closeAll();
		// Lang.init runs before this reply, so the success text comes from the reloaded messages.
		sender.sendMessage(Lang.getString("cmd.reload.success"));
	}

	/**
	 * Shared fallback for unrecognised subcommands at both the top level and inside the lobby and
	 * arena groups.
	 */
	private void unknown(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(Lang.getString("cmd.unknown"));
	}
}
