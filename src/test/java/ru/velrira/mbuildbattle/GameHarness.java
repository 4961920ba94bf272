package ru.velrira.mbuildbattle;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GameStatus;

/**
 * Game helpers over the harness: lobbies and rounds of players, ticking until a state is reached,
 * and reading blocks, coins and stats.
 */
abstract class GameHarness extends ServerHarness {
	/** The arena's server with the lobby open and these players joined in order. */
	protected String lobby(String... players) throws Exception {
		start(true);
		run("tick 22");
		StringBuilder out = new StringBuilder();
		for(String p : players) out.append(run("join " + p));
		return out.toString();
	}

	protected String round(String... players) throws Exception {
		lobby(players);
		return until(() -> Game.game.getStatus() == GameStatus.PLAYING);
	}

	/** A round of three: the admin a adds a third plot (40,64,20)-(49,70,29) before the lobby opens. */
	protected String trio(String a, String b, String c) throws Exception {
		start(true);
		run("tick 20", "join " + a + " op", a + " move 40 64 20", a + " //pos1", a + " move 49 70 29", a + " //pos2",
				a + " move 44.5 65 24.5", a + " /bb arena addplot", "bb arena maxplayers 3", "tick 2", "join " + b, "join " + c);
		return until(() -> Game.game.getStatus() == GameStatus.PLAYING);
	}

	/** Ticks one at a time (at most 5000) until the condition holds; what those ticks printed. */
	protected String until(BooleanSupplier condition) {
		StringBuilder out = new StringBuilder();
		for(int i = 0; i < 5000 && !condition.getAsBoolean(); i++) out.append(run("tick"));
		if(!condition.getAsBoolean()) throw new AssertionError("not reached:\n" + out);
		return out.toString();
	}

	/** Ticks to the first second of voting on this player's plot. */
	protected String voteOn(String owner) {
		return until(() -> Game.game.vote_current != null && Game.game.vote_current.getPlayer() == player(owner));
	}

	/** Each line run, then "D" for every "-> done" and "C" for every "-> cancelled" it printed. */
	protected String outcomes(String... lines) {
		StringBuilder sb = new StringBuilder();
		for(String line : lines) {
			Matcher m = Pattern.compile("-> (d|c)").matcher(run(line));
			while(m.find()) sb.append(m.group(1).toUpperCase());
		}
		return sb.toString();
	}

	protected static Player player(String name) {
		return Bukkit.getPlayerExact(name);
	}

	protected static Material block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
	}

	protected long coins(String player) {
		String out = run("coins " + player);
		return Long.parseLong(out.substring(out.indexOf(": ") + 2, out.indexOf(" coins")));
	}

	/** The player's bb_stats row {wins, played}, once it exists. */
	protected static int[] row(String player) throws Exception {
		String r = null;
		for(int i = 0; i < 50 && (r = query("SELECT CONCAT(wins, '/', played) FROM bb_stats WHERE player = ?", player)) == null; i++) Thread.sleep(100);
		String[] s = r.split("/");
		return new int[] {Integer.parseInt(s[0]), Integer.parseInt(s[1])};
	}
}
