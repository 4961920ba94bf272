/*
 * Keeps one in-memory GamePlayer per player name, plus the per-player win and play counts stored
 * in the bb_stats table. Lookups by name create the record on first use, inserting a database row
 * at the same time. addWin and addPlayed update the in-memory counters and the matching row
 * together.
 */
package ru.velrira.mbuildbattle.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Main;
import ru.velrira.mbuildbattle.gui.VoteChooser;
import ru.velrira.mbuildbattle.utils.Utils;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GamePlayer
{
	/**
	 * Keys are lower-cased names, so lookups ignore case.
	 */
	public static HashMap<String, GamePlayer> players = new HashMap<String, GamePlayer>();
	public List<Location> music = new ArrayList<Location>();
	public int flash;
	public VoteChooser.VoteType vote;

	private String name;
	private int wins;
	private int played;
	private long last_game;

	/**
	 * A record made from a name alone starts with zero wins, zero plays and a last game of 0 in
	 * memory, whatever the database row holds.
	 */
	private GamePlayer(String name)
	{
		this.name = name;
	}

	public GamePlayer(String name, int wins, int played, long last_game)
	{
		this.name = name;
		this.wins = wins;
		this.played = played;
		this.last_game = last_game;
	}

	private static GamePlayer createByName(String player)
	{
		GamePlayer gamePlayer = new GamePlayer(player);
		players.put(player.toLowerCase(), gamePlayer);
		// ON DUPLICATE KEY UPDATE id=id changes nothing on a clash, so an existing stats row keeps
		// its values.
		Main.sql.execute("INSERT INTO bb_stats (player, last_game, played, wins) VALUES (?, ?, ?, ?) ON DUPLICATE KEY UPDATE id=id", new Object[] {player, System.currentTimeMillis(), 0, 0});
		return gamePlayer;
	}

	public static GamePlayer createByPlayer(Player player)
	{
		return GamePlayer.createByName(player.getName());
	}

	public static GamePlayer getByName(String player)
	{
		GamePlayer r = players.get(player.toLowerCase());
		if(r == null)
		{
			// A miss never returns null: it creates and stores a new record.
			return createByName(player);
		}
		return r;
	}

	public static GamePlayer getByPlayer(Player player)
	{
		return GamePlayer.getByName(player.getName());
	}

	public String getPrefix()
	{
		Player pl = Utils.getPlayer(name);
		if(pl == null)
		{
			// Returns null when the player is offline; otherwise it turns & colour codes in the
			// PermissionsEx prefix into § codes.
			return null;
		}
		return PermissionsEx.getUser(pl.getName()).getPrefix().replace("&", "§");
	}

	public void addWin()
	{
		wins++;
		played++;
		last_game = System.currentTimeMillis();
		// The SQL increments the stored counters itself rather than writing the in-memory values
		// back.
		Main.sql.execute("UPDATE bb_stats SET last_game=?, wins=wins+1, played=played+1 WHERE player=?", new Object[] {last_game, name});
	}

	public void addPlayed()
	{
		played++;
		last_game = System.currentTimeMillis();
		Main.sql.execute("UPDATE bb_stats SET last_game=?, played=played+1 WHERE player=?", new Object[] {last_game, name});
	}

	public long getLastGame()
	{
		return last_game;
	}

	public String getName()
	{
		return name;
	}

	public int getPlayed()
	{
		return played;
	}

	public int getWins()
	{
		return wins;
	}

	@Override
	public String toString()
	{
		return "GamePlayer{" + "name='" + name + '\'' + ", wins=" + wins + ", played=" + played + ", last_game=" + last_game + ", flash=" + flash + '}';
	}
}
