/*
 * Covers the lobby: joining and leaving with their broadcasts, the countdown shown in the XP bar,
 * admission while the arena is offline or full, and how the countdown reacts to a full lobby and
 * to players leaving.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GamePlayer;
import ru.velrira.mbuildbattle.core.GameStatus;
import ru.velrira.mbuildbattle.gui.Gui;

class LobbyTest extends GameHarness {
	@Test
	void leaveCommandQuitsThePlayerAndRefusesTheConsole() throws Exception {
		lobby("le1", "le2");
		// The prefix is read first because the expected leave message puts it before the name.
		String prefix = GamePlayer.getByName("le1").getPrefix();
		String out = run("le1 /leave");
		assertTrue(out.contains("[le1] kicked: "));
		assertTrue(out.contains("[le2] " + msg("game.lobby.leave", prefix + "le1", 1, 2)));
		assertNull(player("le1"));
		assertEquals(1, Game.game.getPlayers().size());
		assertTrue(run("leave").contains(msg("cmd.only_players")));
	}

	@Test
	void joiningPreparesThePlayerAndTheCountdownFillsTheXpBar() throws Exception {
		String out = lobby("lj1");
		assertTrue(out.contains("[lj1] " + msg("game.lobby.join", GamePlayer.getByName("lj1").getPrefix() + ChatColor.GRAY + "lj1", 1, 2)));
		out = run("lj1 show");
		assertTrue(out.contains("location world 40.00 64.00 0.00, ADVENTURE"));
		assertTrue(out.contains(Lang.getString("game.scoreboard.lobby.waiting") + ".§"));
		Player p = player("lj1");
		assertTrue(Gui.leaveFromServer().isSimilar(p.getInventory().getItem(8)));
		out = run("join lj2", "tick 20");
		assertTrue(out.contains("[lj1] " + msg("game.lobby.starting", 5)));
		// One second into the 5-second countdown, the level shows 4 and the bar 4/5 = 0.8.
		assertEquals(4, p.getLevel());
		assertEquals(0.8f, p.getExp(), 1e-6);
		assertTrue(run("lj1 hold 8", "lj1 use").contains("[lj1] kicked: "));
	}

	@Test
	void offlineAdmitsOnlyAdminsAndAFullLobbyRefuses() throws Exception {
		start(true);
		// After 20 ticks the checks have not yet opened the lobby, so a player without op is
		// refused as offline.
		assertTrue(run("tick 20", "join lo1").contains("[lo1] login refused: " + msg("game.login.offline")));
		assertFalse(run("join lo0 op").contains("refused"));
		run("tick 2", "join lo2");
		assertEquals(2, Game.game.getPlayers().size());
		// lo0 and lo2 already fill the maximum of 2, so a third player is refused.
		assertTrue(run("join lo3").contains("[lo3] login refused: "));
		assertNull(player("lo3"));
	}

	@Test
	void countdownIsCutToTenWhenFullAndCancelledBelowMinimum() throws Exception {
		lobby();
		run("bb arena maxplayers 3", "bb arena countdown 20", "join lc1", "join lc2", "tick 20");
		assertEquals(19, player("lc1").getLevel());
		// The third join fills the lobby of 3, and the 20-second countdown, by then at 19, is cut
		// to 10. One second later the level reads 9.
		assertTrue(run("join lc3", "tick 20").contains("[lc1] " + msg("game.lobby.starting", 10)));
		assertEquals(9, player("lc1").getLevel());
		String out = run("quit lc3", "quit lc2", "tick 200");
		// With one player left, the output holds both the countdown's last second and the cancel
		// message, and the lobby stays open.
		assertTrue(out.contains("[lc1] " + msg("game.lobby.starting", 1)));
		assertTrue(out.contains("[lc1] " + msg("game.lobby.start_cancelled_minplayers")));
		assertEquals(GameStatus.LOBBY, Game.game.getStatus());
	}
}
