/*
 * Follows the plugin from enable to disable. Enabling creates the files and the stats table, and
 * the checks run once the first 20 ticks pass. When they succeed the lobby opens, and the shutdown
 * kicks the players and closes the database.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;

import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GameStatus;

class LifecycleTest extends ServerHarness {
	@Test
	void enableSavesFilesCreatesTableAndLogsFailingChecks() throws Exception {
		String out = start(false);
		File folder = new File(dir, "plugins/mBuildBattle");
		for(String file : new String[] {"config.yml", "data.yml", "messages.properties"}) assertTrue(new File(folder, file).exists(), file);
		// Only the text before the first placeholder is compared, because the rest is filled in at
		// enable.
		assertTrue(out.contains("[mBuildBattle] " + Lang.getString("plugin.enabled").split("\\{")[0]));
		assertEquals("bb_stats", query("SHOW TABLES LIKE 'bb_stats'"));
		// The checks run on the 20th tick, so the first 19 print nothing.
		assertEquals("", run("tick 19"));
		out = run("tick");
		assertTrue(out.contains(msg("checks.denied")));
		assertTrue(out.contains(msg("checks.more_themes", 0, 5, 5)));
		assertEquals(GameStatus.OFFLINE, Game.game.getStatus());
	}

	@Test
	void lobbyOpensWhenChecksPassAndDisableStopsTheGame() throws Exception {
		start(true);
		assertTrue(run("tick 21").contains("status=WAITING"));
		assertEquals(GameStatus.LOBBY, Game.game.getStatus());
		run("join alice", "join bob");
		String out = run("stop");
		assertTrue(out.contains("[alice] kicked: "));
		assertTrue(out.contains("status=DISABLED"));
		assertTrue(out.contains(msg("plugin.disabled")));
		// messages.properties is UTF-8 whatever the default charset (the tests run with ISO-8859-1).
		assertEquals("Плагин выключен.", msg("plugin.disabled"));
		// The callback fails the test if the query still returns a row after the stop.
		Main.sql.executeSyncQuery("SELECT 1", rs -> fail("the database is still open"));
	}

	@Test
	void reportFailureLeavesEnablingGoingOn() throws Exception {
		assertTrue(start(false).contains("[mBuildBattle] " + Lang.getString("plugin.enabled").split("\\{")[0]));
		assertDoesNotThrow(() -> new Debug(Main.plugin).run());
		// Debug.run returned normally, and the ticks after it still print output.
		assertFalse(run("tick 21").isEmpty());
	}
}
