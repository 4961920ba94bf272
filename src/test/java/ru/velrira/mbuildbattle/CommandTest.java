/*
 * Drives the /bb admin command as the console and as joined players, and compares each reply line
 * for line with the formatted message keys. After each change, data() is read back to see what the
 * command saved. The world time, plots, spawns and game status are checked wherever a command is
 * meant to change them.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GameStatus;

/** The /bb admin command, driven through the stand-in server's console. */
class CommandTest extends ServerHarness {
	/** The lines a sender gets: "[name] text" for a player, the bare text for the console (name null). */
	private static String to(String name, String... texts) {
		StringBuilder sb = new StringBuilder();
		for(String t : texts) sb.append(name == null ? "" : "[" + name + "] ").append(t).append('\n');
		return sb.toString();
	}

	/** The messages prefix + each name, formatted with the label "bb". */
	private static String[] m(String prefix, String... names) {
		String[] texts = new String[names.length];
		// Help lines take the command label as an argument, so each one is formatted with "bb" as
		// if it had been typed as /bb.
		for(int i = 0; i < names.length; i++) texts[i] = msg(prefix + names[i], "bb");
		return texts;
	}

	/**
	 * The check command prints each failing rule in red, so the expected lines must carry that
	 * colour.
	 */
	private static String red(String key, Object... args) {
		return ChatColor.RED + msg(key, args);
	}

	private Path dataFile() {
		return new File(dir, "plugins/mBuildBattle/data.yml").toPath();
	}

	@Test
	void adminGateHelpAndUnknownWords() throws Exception {
		start(true);
		run("tick 21", "join bob", "join alice op");
		// bob joined without op, so the command is refused before any sub-command is read.
		assertEquals(to("bob", msg("cmd.no_permissions")), run("bob /bb help"));
		String[] main = m("cmd.help.", "lobby", "arena", "check", "mapname", "reload");
		assertEquals(to("alice", main), run("alice /bb"));
		// The console gets the same help as a player, only without a name in front.
		assertEquals(to(null, main), run("bb help"));
		String lobby = to(null, m("cmd.lobby.help.", "start", "addspawn", "remspawn", "time"));
		assertEquals(lobby + lobby, run("bb lobby", "bb lobby help"));
		String arena = to(null, m("cmd.arena.help.", "start", "minplayers", "maxplayers", "addplot", "deleteplot", "setplotspawn", "addtheme"));
		// game is accepted as another word for arena.
		assertEquals(arena + arena, run("bb arena", "bb game"));
		String unknown = msg("cmd.unknown");
		assertEquals(to(null, unknown, unknown, unknown), run("bb foo", "bb lobby foo", "bb arena foo"));
	}

	@Test
	void lobbySpawnsAreAddedAndRemovedWithinTheRadiusInTheSendersWorldOnly() throws Exception {
		// A spawn in another world, at the very spot where alice will stand.
		String data = new String(getClass().getResourceAsStream("/data.yml").readAllBytes(), StandardCharsets.UTF_8);
		Files.createDirectories(dataFile().getParent());
		// The file is written before start, so the plugin loads this nether spawn in place of the
		// empty list.
		Files.writeString(dataFile(), data.replace("spawns: []", "spawns:\n  - {==: ru.velrira.mbuildbattle.core.SpawnPoint, world: nether, x: 0.0, y: 64.0, z: 4.0, pitch: 0.0, yaw: 0.0}"));
		start(false);
		run("tick 21", "join alice op");
		String only = msg("cmd.only_players");
		assertEquals(to(null, only, only), run("bb lobby addspawn", "bb lobby remspawn 5"));
		String added = to("alice", msg("cmd.lobby.addspawn.success"));
		assertEquals(added + added, run("alice move 3 64 0", "alice /bb lobby addspawn", "alice move 0 64 9.1", "alice /bb lobby addspawn"));
		assertTrue(data().contains("x: 3.0") && data().contains("z: 9.1"), data());
		assertEquals(to("alice", msg("cmd.lobby.remspawn.need_radius")), run("alice /bb lobby remspawn"));
		// From (0, 64, 4): (3, 64, 0) is exactly 5 away, (0, 64, 9.1) is 5.1 away.
		assertEquals(to("alice", msg("cmd.lobby.remspawn.success", 1, 5)), run("alice move 0 64 4", "alice /bb lobby remspawn 5"));
		data = data();
		// The nether spawn lies at distance 0 from alice's spot but is kept, because only spawns
		// in her own world are counted.
		assertTrue(!data.contains("x: 3.0") && data.contains("z: 9.1") && data.contains("world: nether"), data);
	}

	@Test
	void lobbyTimeRepliesFixedHoldsTheTimeAndStartSetsItOnceAtTheCountdown() throws Exception {
		start(true);
		run("tick 21");
		// In order: no type, no time, an unknown type, zero, a negative number and a non-number.
		// Zero counts as incorrect just as -5 does.
		assertEquals(to(null, m("cmd.lobby.time.", "type_needed", "time_needed", "type_incorrect", "time_incorrect", "time_incorrect", "time_incorrect")),
				run("bb lobby time", "bb lobby time fixed", "bb lobby time noon 5", "bb lobby time fixed 0", "bb lobby time start -5", "bb lobby time fixed abc"));
		assertEquals(to(null, msg("cmd.lobby.time.success", "FIXED", 1000)), run("bb lobby time fixed 1000"));
		assertTrue(data().contains("type: FIXED\n    value: 1000"), data());
		World world = Bukkit.getWorld("world");
		world.setTime(5);
		// FIXED puts the time back to 1000 within 20 ticks of it being changed.
		run("tick 20");
		assertEquals(1000, world.getTime());
		run("bb lobby time start 2000");
		world.setTime(5);
		run("tick 20");
		// START does not hold the time while the lobby is still waiting.
		assertEquals(5, world.getTime());
		run("join alice", "join bob", "tick 20");
		// The two joins start the countdown, which sets the START time once; after that the time
		// is left alone.
		assertEquals(2000, world.getTime());
		world.setTime(5);
		run("tick 20");
		assertEquals(5, world.getTime());
		assertEquals(to(null, msg("cmd.lobby.time.success", "DEFAULT", 0)), run("bb lobby time default"));
		assertTrue(data().contains("type: DEFAULT\n    value: 0"), data());
	}

	@Test
	void arenaNumbersRefuseMissingZeroNegativeAndNonNumbersAndAreSaved() throws Exception {
		start(false);
		run("tick 21");
		// Each row gives the sub-command, the word used in its error keys, its success key, its
		// data.yml key and a valid value.
		for(String[] c : new String[][] {{"minplayers", "amount", "soccess", "min-players", "3"}, {"maxplayers", "amount", "soccess", "max-players", "4"},
				{"countdown", "time", "success", "lobby_countdown", "7"}}) {
			String k = "cmd.arena." + c[0] + ".", bad = msg(k + c[1] + "_incorrect"), cmd = "bb arena " + c[0];
			// Each row runs five calls: missing, 0, -3, abc and the valid value. They give the
			// needed message, the incorrect one three times, then the success message with the
			// value.
			assertEquals(to(null, msg(k + c[1] + "_needed"), bad, bad, bad, msg(k + c[2], Integer.parseInt(c[4]))),
					run(cmd, cmd + " 0", cmd + " -3", cmd + " abc", cmd + " " + c[4]));
			assertTrue(data().contains(c[3] + ": " + c[4]), data());
		}
		assertTrue(run("bb arena info").contains("lobby_countdown=7, min_players=3, max_players=4"));
	}

	@Test
	void plotsComeFromTheSelectionAndAreFoundByWhereTheSenderStands() throws Exception {
		start(false);
		run("tick 21", "join alice op");
		String only = msg("cmd.only_players");
		assertEquals(to(null, only, only, only), run("bb arena addplot", "bb arena setplotspawn", "bb arena delplot"));
		assertEquals(to("alice", msg("cmd.arena.plots.create.selection_needed")), run("alice /bb arena addplot"));
		// The corners are picked from the high one down: the plot still runs from the minimum to the maximum.
		run("alice move 9 70 9", "alice //pos1", "alice move 0 64 0", "alice //pos2");
		// The plot's spawn is taken from where alice stands when she adds it, here (4, 65, 4).
		assertEquals(to("alice", msg("cmd.arena.plots.create.success")), run("alice move 4 65 4", "alice /bb arena addplot"));
		// Whitespace is collapsed so that the nested YAML of the two corners and the spawn can be
		// matched as one line.
		String flat = data().replaceAll("\\s+", " ");
		assertTrue(flat.contains("x: 0 y: 64 z: 0 p2:") && flat.contains("x: 9 y: 70 z: 9 spawn:") && flat.contains("x: 4.0 y: 65.0 z: 4.0"), flat);
		// x 10 lies one block past the plot's largest x of 9, so neither command finds a plot.
		assertEquals(to("alice", msg("cmd.arena.plots.setspawn.not_in_plot"), msg("cmd.arena.plots.delete.not_in_plot")),
				run("alice move 10 64 5", "alice /bb arena setplotspawn", "alice /bb arena delplot"));
		// (9, 70, 2) sits on the plot's largest x and y and still counts as inside, so the bounds
		// include both corners.
		assertEquals(to("alice", msg("cmd.arena.plots.setspawn.success")), run("alice move 9 70 2", "alice /bb arena setplotspawn"));
		assertTrue(data().replaceAll("\\s+", " ").contains("x: 9.0 y: 70.0 z: 2.0"), data());
		// Deleting from the same spot removes the only plot.
		assertEquals(to("alice", msg("cmd.arena.plots.delete.success")), run("alice /bb arena delplot"));
		assertTrue(data().contains("plots: []"), data());
	}

	@Test
	void addthemeRefusesBadInputAndSavesTheColouredName() throws Exception {
		start(false);
		run("tick 21");
		// "6x" and "-5" both get the invalid-time message, while "00" parses to 0 and gets the
		// not-positive one.
		assertEquals(to(null, m("cmd.arena.addtheme.", "time_needed", "name_needed", "time_invalid", "time_invalid", "time_not_positive", "success")),
				run("bb arena addtheme", "bb arena addtheme 60", "bb arena addtheme 6x House", "bb arena addtheme -5 House", "bb arena addtheme 00 House",
						"bb arena addtheme 90 Big &aHouse"));
		// Each word of the name is saved followed by a space, and & becomes §. So "Big &aHouse" is
		// stored as 'Big §aHouse ' with 90 seconds.
		assertTrue(data().contains("'Big §aHouse ': 90"), data());
	}

	@Test
	void mapnameTurnsAmpersandsIntoSectionSignsAndIsSaved() throws Exception {
		start(false);
		run("tick 21");
		assertEquals(to(null, msg("cmd.mapname.name_needed"), msg("cmd.mapname.success", "My §bMap")), run("bb mapname", "bb mapname My &bMap"));
		assertTrue(data().contains("map_name: My §bMap"), data());
	}

	@Test
	void checkListsEachFailingRuleInRedOrSucceeds() throws Exception {
		start(true);
		run("tick 21");
		assertEquals(to(null, msg("checks.success")), run("bb check"));
		// The first plot loses its spawn.
		Files.writeString(dataFile(), data().replaceFirst("    spawn:\n(      .*\n){7}", ""));
		run("bb reload", "bb arena maxplayers 4", "bb arena minplayers 5");
		// Failures come one per line, plots first. First more_plots, with 2 plots against 4
		// players. Then max 4 below min 5. Last, the plot from (0, 64, 0) to (9, 70, 9) that lost
		// its spawn.
		assertEquals(to(null, red("checks.more_plots", 2, 4), red("checks.max_min_players", 4, 5), red("checks.plot_need_spawn", 0, 64, 0, 9, 70, 9)),
				run("bb check"));
	}

	@Test
	void aNewDataFileTakesAnAddedSpawnThroughReloadAndCheckListsWhatIsMissing() throws Exception {
		start(false);
		run("tick 21", "join alice op");
		// The two plot rules share one string with an inner line break, so the expected text still
		// has one line per message.
		String plots = red("checks.min_plots", 0, 2, 2) + "\n" + red("checks.more_plots", 0, 8), themes = red("checks.more_themes", 0, 5, 5);
		assertEquals(to(null, red("checks.min_lobby_spawns", 0, 1, 1), plots, themes), run("bb check"));
		run("alice /bb lobby addspawn");
		// The spawn added before the reload survives it, so only the lobby-spawn failure drops
		// out.
		assertEquals(to(null, msg("cmd.reload.success"), plots, themes), run("bb reload", "bb check"));
	}

	@Test
	void reloadRereadsTheFilesAndClosesOpenWindows() throws Exception {
		start(true);
		run("tick 21", "join alice op", "join bob", "tick 140", "alice hold 8");
		String title = msg("game.gui.toolbox.main.title");
		// During the round, slot 8 holds the item that opens the toolbox window.
		assertTrue(run("alice use").contains("[alice] window \"" + title + "\" opened"));
		Files.writeString(dataFile(), data().replace("map_name: §aTest", "map_name: §bNew"));
		Files.writeString(dataFile().resolveSibling("messages.properties"), "\ncmd.reload.success=RELOADED\n", StandardOpenOption.APPEND);
		// The window closes before the reply, and the reply already uses the line appended to
		// messages.properties, so the reload rereads the messages as well as data.yml.
		assertEquals(to("alice", "window \"" + title + "\" closed", "RELOADED"), run("alice /bb reload"));
		assertTrue(run("bb arena info").contains("map_name='§bNew'"));
	}

	@Test
	void arenaInfoPrintsTheGameState() throws Exception {
		start(true);
		run("tick 21", "join alice");
		String info = run("bb arena info");
		// info prints the game's toString, with the status, the player list and the arena
		// settings.
		assertTrue(info.startsWith("Game{") && info.contains("status=LOBBY") && info.contains("name=alice}]") && info.contains("max_players=2")
				&& info.contains("map_name='§aTest'"), info);
	}

	@Test
	void forcedStartAndStopWithTheirRefusals() throws Exception {
		start(true);
		run("tick 21", "join alice", "join bob");
		// stop works only during a round; in the lobby it is refused and the status stays LOBBY.
		assertEquals(to(null, msg("cmd.arena.stop.not_playing")), run("bb arena stop"));
		assertEquals(GameStatus.LOBBY, Game.game.getStatus());
		assertTrue(run("bb arena start").contains("status=PLAYING"));
		assertEquals(GameStatus.PLAYING, Game.game.getStatus());
		assertEquals(to(null, msg("cmd.arena.start.playing")), run("bb arena start"));
		String out = run("bb arena stop");
		// Stopping reports DISABLED to the core without kicking anyone, and leaves the game
		// OFFLINE with no players.
		assertTrue(out.contains("status=DISABLED") && !out.contains("kicked"), out);
		assertEquals(GameStatus.OFFLINE, Game.game.getStatus());
		assertTrue(Game.game.getPlayers().isEmpty());
		// From OFFLINE the lobby opens first, then the round starts with everyone online.
		out = run("bb arena start");
		assertTrue(out.contains("status=WAITING") && out.contains("status=PLAYING"), out);
		assertEquals(2, Game.game.getPlayers().size());
		out = run("bb lobby start");
		// lobby start from a running round reports DISABLED and then WAITING, and keeps both
		// players in the new lobby.
		assertTrue(out.contains("status=DISABLED") && out.contains("status=WAITING"), out);
		assertEquals(GameStatus.LOBBY, Game.game.getStatus());
		assertEquals(2, Game.game.getPlayers().size());
	}
}
