/*
 * Checks three behaviours end to end. Chat lines carry the sender's permission-group prefix, and
 * names are coloured by scoreboard teams on each viewer's own board. bb_stats rows are loaded at
 * enable and left unchanged when a player joins. The core is sent the arena's status at each
 * phase, and again on each connect.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.GamePlayer;

class ChatStatsAndCoreTest extends ServerHarness {
	/**
	 * Builds the chat line the tests expect: group prefix, name, a grey separator, then the text
	 * in white.
	 */
	private static String chat(String prefix, String name, String text) {
		return prefix + name + ChatColor.GRAY + " » " + ChatColor.WHITE + text;
	}

	@Test
	void chatCarriesGroupPrefixAndNamesAreColouredByGroupTeams() throws Exception {
		File perms = new File(dir, "plugins/PermissionsEx/permissions.yml");
		perms.getParentFile().mkdirs();
		// The admin group has weight 100 and the VIP group 50, and the users section puts each
		// test player in exactly one group.
		Files.writeString(perms.toPath(), "groups:\n  default: {weight: 0, prefix: '&7'}\n  admin: {weight: 100, prefix: '&c[Админ] '}\n"
				+ "  vip: {weight: 50, prefix: '&6[Строитель-VIP] '}\nusers:\n  wcAdm: {group: [admin]}\n  wcVip: {group: [vip]}\n");
		start(true);
		String out = run("tick 22", "join wcAdm", "join wcVip", "wcAdm say hi");
		// Output lines start with the receiving player's name, so this is what wcVip saw of
		// wcAdm's message.
		assertTrue(out.contains("[wcVip] " + chat("§c[Админ] ", "wcAdm", "hi")), out);
		out = run("tick 140", "wcVip say yo");
		assertTrue(out.contains("[wcAdm] " + chat("§6[Строитель-VIP] ", "wcVip", "yo")), out);
		for(String viewer : new String[] {"wcAdm", "wcVip"}) {
			Scoreboard sb = Bukkit.getPlayerExact(viewer).getScoreboard();
			assertNotSame(Bukkit.getScoreboardManager().getMainScoreboard(), sb);
			// Team prefixes are expected cut to 16 characters: the 10-character admin prefix stays
			// whole, while the 18-character VIP prefix loses its closing bracket and space.
			assertEquals("§c[Админ] ", sb.getTeam("px2900").getPrefix());
			assertTrue(sb.getTeam("px2900").hasEntry("wcAdm") && !sb.getTeam("px2900").hasEntry("wcVip"));
			assertEquals("§6[Строитель-VIP", sb.getTeam("px2950").getPrefix());
			assertTrue(sb.getTeam("px2950").hasEntry("wcVip"));
		}
	}

	@Test
	void newPlayerGetsStatsRowExistingRowsAreKeptAndLoadedAtEnable() throws Exception {
		start(false);
		Main.sql.executeSync("DELETE FROM bb_stats WHERE player IN ('wcStatOld', 'wcStatLate', 'wcStatNew')");
		Main.sql.executeSync("INSERT INTO bb_stats (player, last_game, wins, played) VALUES ('wcStatOld', 1, 3, 7)");
		Bukkit.shutdown();
		// The players map is keyed by lower-cased name, and getByName below finds WCSTATOLD, so
		// look-ups ignore case. Removing these keys makes the second start load the rows afresh.
		GamePlayer.players.keySet().removeAll(List.of("wcstatold", "wcstatlate", "wcstatnew")); // as loaded by the first start
		start(false);
		assertEquals(3, GamePlayer.getByName("WCSTATOLD").getWins());
		assertEquals(7, GamePlayer.getByName("wcStatOld").getPlayed());
		// A row written after enable (say by another arena) is not in memory: the join must not reset it.
		Main.sql.executeSync("INSERT INTO bb_stats (player, last_game, wins, played) VALUES ('wcStatLate', 1, 2, 5)");
		run("tick 21", "join wcStatLate op", "join wcStatNew op");
		assertEquals("0/0", stats("wcStatNew", "0/0"));
		assertEquals("2/5", stats("wcStatLate", "2/5"));
		assertEquals("3/7", stats("wcStatOld", "3/7"));
	}

	@Test
	void coreGetsStatusAtEachPhaseAndAgainOnConnect() throws Exception {
		start(true);
		assertTrue(run("tick 21").contains("status=WAITING"));
		assertTrue(run("core connect").contains("status=WAITING"));
		assertTrue(run("join wcA", "join wcB", "tick 140").contains("status=PLAYING"));
		assertTrue(run("core connect").contains("status=PLAYING"));
		// 1240 and then 720 more ticks end the round in REWARDING without yet disabling the arena;
		// the 380 ticks after that do disable it.
		String out = run("tick 1240", "tick 720");
		assertTrue(out.contains("status=REWARDING") && !out.contains("status=DISABLED"), out);
		out = run("core connect");
		assertTrue(out.contains("status=REWARDING") && !out.contains("status=PLAYING"), out);
		assertTrue(run("tick 380").contains("status=DISABLED"));
	}

	@Test
	void coreGetsDisabledAfterAFailedSetup() throws Exception {
		start(false);
		// With the arena data missing, the checks fail once the first ticks pass, so the status
		// sent on connect is DISABLED.
		assertTrue(run("tick 21", "core connect").contains("status=DISABLED"));
	}
}
