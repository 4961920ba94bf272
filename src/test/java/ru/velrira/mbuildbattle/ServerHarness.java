package ru.velrira.mbuildbattle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in in a new folder, runs console lines as its console
 * does, and gives back what they printed.
 */
public abstract class ServerHarness {
	@TempDir
	protected File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * With arena, data.yml is src/test/resources/arena.yml: two plots, a lobby spawn, five themes of
	 * 61 s, 2 to 2 players and a lobby countdown of 5 s. The game is set up 20 ticks later.
	 */
	protected String start(boolean arena) throws IOException {
		Bukkit.out = new PrintStream(out, true, StandardCharsets.UTF_8);
		if(arena) {
			File data = new File(dir, "plugins/mBuildBattle/data.yml");
			data.getParentFile().mkdirs();
			Files.copy(ServerHarness.class.getResourceAsStream("/arena.yml"), data.toPath());
		}
		CraftServer.start(dir);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@AfterEach
	void stop() {
		Bukkit.shutdown();
	}

	protected String run(String... lines) {
		int from = out.size();
		for(String line : lines) CraftServer.run(line);
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	protected static String msg(String key, Object... args) {
		return MessageFormat.format(Lang.getString(key), args);
	}

	protected String data() throws IOException {
		return Files.readString(new File(dir, "plugins/mBuildBattle/data.yml").toPath());
	}

	/**
	 * The first column of the first row, or null; the plug-in's own database settings are used.
	 */
	protected static String query(String sql, Object... params) throws Exception {
		String url = "jdbc:mariadb://" + Main.config.getString("mysql.host") + ":" + Main.config.getInt("mysql.port") + "/" + Main.config.getString("mysql.database");
		try(Connection con = DriverManager.getConnection(url, Main.config.getString("mysql.username"), Main.config.getString("mysql.password"));
				PreparedStatement st = con.prepareStatement(sql)) {
			for(int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
			ResultSet rs = st.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/**
	 * A player's bb_stats row as "wins/played", once it equals expected or after 5 s: the plug-in
	 * writes off the server thread.
	 */
	protected static String stats(String player, String expected) throws Exception {
		String row = null;
		for(int i = 0; i < 50 && !expected.equals(row); i++) {
			row = query("SELECT CONCAT(wins, '/', played) FROM bb_stats WHERE player = ?", player);
			if(!expected.equals(row)) Thread.sleep(100);
		}
		return row;
	}
}
