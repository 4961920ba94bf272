/*
 * Plugin entry point. onEnable fills the static fields (plugin, config, data, sql) that other
 * classes read through Main, then registers serializable types, commands, listeners, the MySQL
 * connection and the stats table, and schedules Game.setup. onDisable closes GUIs, cancels the
 * game's scheduled tasks, resets scoreboards, stops any running game and disconnects from MySQL.
 * getWG and getWE look up the other plugins by name and return null if they are absent or of
 * another type.
 */
package ru.velrira.mbuildbattle;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.text.MessageFormat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import ru.velrira.mbuildbattle.core.EventListener;
import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GamePlayer;
import ru.velrira.mbuildbattle.core.GameStatus;
import ru.velrira.mbuildbattle.core.Plot;
import ru.velrira.mbuildbattle.core.PlotPoint;
import ru.velrira.mbuildbattle.core.ScoreboardManager;
import ru.velrira.mbuildbattle.core.SpawnPoint;
import ru.velrira.mbuildbattle.gui.Gui;
import ru.velrira.mbuildbattle.gui.GuiListener;
import ru.velrira.mbuildbattle.spectator.SpectatorListener;
import ru.velrira.mmysql.MySQL;

public class Main extends JavaPlugin {
	public static FileConfiguration config, data;
	public static JavaPlugin plugin;
	public static MySQL sql;

	public static WorldGuardPlugin getWG() {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("WorldGuard");
		if(plugin != null && plugin instanceof WorldGuardPlugin) return (WorldGuardPlugin) plugin;
		return null;
	}

	public static WorldEditPlugin getWE() {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("WorldEdit");
		if(plugin != null && plugin instanceof WorldEditPlugin) return (WorldEditPlugin) plugin;
		return null;
	}

	public static void getStats() {
		// Loads every bb_stats row into GamePlayer.players, keyed by the lowercased player name so
		// lookups can ignore case. A later row whose name differs only in case replaces the
		// earlier one.
		Main.sql.executeSyncQuery("SELECT * FROM `bb_stats`", rs -> {
			while(rs.next()) {
				GamePlayer gp = new GamePlayer(rs.getString("player"), rs.getInt("wins"), rs.getInt("played"), rs.getLong("last_game"));
				GamePlayer.players.put(rs.getString("player").toLowerCase(), gp);
			}
		});
	}

	@Override
	public void onDisable() {
		Gui.closeAll();
		// The values of the game's task map are scheduler task IDs, each cancelled before the game
		// is stopped.
		for(int taskId : Game.game.getTasks().values()) Bukkit.getScheduler().cancelTask(taskId);
		ScoreboardManager.reset();
		if(Game.game.getStatus() != GameStatus.OFFLINE) Game.game.stopGame(true);
		Main.sql.disconnect();
		Logger.info(Lang.getString("plugin.disabled"));
	}

	@Override
	public void onEnable() {
		long time = System.currentTimeMillis();
		// Set first because Lang.init and other code read Main.plugin.
		Main.plugin = this;
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "mNetwork");
		// These classes are registered before data.yml is loaded, so saved spawn, plot and
		// plot-point entries deserialise back into these types.
		ConfigurationSerialization.registerClass(SpawnPoint.class);
		ConfigurationSerialization.registerClass(Plot.class);
		ConfigurationSerialization.registerClass(PlotPoint.class);
		Main.config = Config.get("config.yml");
		Main.data = Config.get("data.yml");
		Lang.init();
		getCommand("buildbattle").setExecutor(new BuildBattleCommand());
		getCommand("leave").setExecutor(new LeaveCommand());
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
		Bukkit.getPluginManager().registerEvents(new GuiListener(), this);
		Bukkit.getPluginManager().registerEvents(new SpectatorListener(), this);
		Main.sql = MySQL.get(this, config.getString("mysql.host"), config.getInt("mysql.port"), config.getString("mysql.database"), config.getString("mysql.username"), config.getString("mysql.password"));
		// The unique key on player allows one stats row per name.
		Main.sql.executeSync("CREATE TABLE IF NOT EXISTS `bb_stats` (`id` INT(11) NOT NULL AUTO_INCREMENT, `player` VARCHAR(255) NOT NULL, `last_game` BIGINT(20) NOT NULL, `wins` INT(255) NOT NULL, `played` INT(255) NOT NULL, PRIMARY KEY (`id`), UNIQUE KEY `unique` (`player`)) AUTO_INCREMENT=0 DEFAULT CHARSET=utf8");
		getStats();
		new Debug(this);
		// Game.setup runs 20 ticks after enabling, about one second at the normal 20 ticks per
		// second.
		Bukkit.getScheduler().runTaskLater(this, Game::setup, 20);
		// The elapsed milliseconds since the start of onEnable fill {0} in the enabled message.
		Logger.info(MessageFormat.format(Lang.getString("plugin.enabled"), System.currentTimeMillis() - time));
	}
}
