/*
 * Drives rounds through voting and rewarding and checks how scores add up, what happens to weak or
 * unvoted plots, the closing messages, coins and stats rows, and the penalties and plot handling
 * when a player leaves or quits. The round helpers come from GameHarness. Stats are read back from
 * the plug-in's database through stats, which polls until the expected row appears.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GamePlayer;
import ru.velrira.mbuildbattle.core.GameStatus;
import ru.velrira.mbuildbattle.gui.VoteChooser;
import ru.velrira.mbuildbattle.gui.VoteChooser.VoteType;

class VoteTest extends GameHarness {
	private static void assertLines(String out, String to, String message) {
		// A multi-line message counts as received only when each of its lines appears with the
		// recipient's prefix.
		for(String line : message.split("\n")) assertTrue(out.contains("[" + to + "] " + line), line);
	}

	@Test
	void votesAreSummedAndPoorOrUnvotedPlotsDestroyed() throws Exception {
		trio("va", "vb", "vc");
		// Each builder places stone on its own plot; vc stacks a block at y 65 on top of one at y
		// 64.
		run("va place 5 65 5 STONE", "vb place 25 65 5 STONE", "vc place 45 65 25 STONE", "vc place 45 64 25 STONE");
		String out = voteOn("va");
		// Position 2 is the action bar, which shows 15 s of voting left.
		assertTrue(out.contains("[vb] packet PacketPlayOutChat[text=\"" + msg("game.arena.action.vote_ends", 15) + "\", position=2]"));
		// va's own plot is being judged, so va gets no vote chooser in slot 0.
		assertNull(player("va").getInventory().getItem(0));
		Bukkit.getScheduler().runTask(Main.plugin, () -> VoteChooser.click(player("va"), VoteType.VERY_GOOD));
		out = run("tick", "vb hold 1", "vb use", "vc use") + voteOn("vb"); // bad 2 + very bad 1
		assertTrue(out.contains("[va] " + msg("game.gui.vote_chooser.self_vote")));
		assertTrue(out.contains("[vc] packet PacketPlayOutChat[text=\"" + msg("game.arena.action.vote_ends", 1) + "\", position=2]"));
		// va's plot scores 2 + 1 = 3, and its stone is removed.
		assertTrue(out.contains(msg("game.arena.voting.result", "va", 3)));
		assertEquals(Material.AIR, block(5, 65, 5));
		out = run("va hold 1", "va use", "va hold 3", "va use") + voteOn("vc"); // good 4 replaces bad, vc counts 3
		assertTrue(out.contains("[va] " + msg("game.gui.vote_chooser.success", VoteType.GOOD.getItemTitle())));
		// The replaced vote gives 4 + 3 = 7, and vb's stone stays.
		assertTrue(out.contains(msg("game.arena.voting.result", "vb", 7)));
		assertEquals(Material.STONE, block(25, 65, 5));
		assertTrue(until(() -> Game.game.rewarding_started).contains(msg("game.arena.voting.result", "vc", 6)));
		// At 6 points vc's block at y 65 is removed, while the one at y 64 stays.
		assertEquals(Material.AIR, block(45, 65, 25));
		assertEquals(Material.STONE, block(45, 64, 25));
	}

	@Test
	void rewardingRanksPaysRecordsAndShutsDown() throws Exception {
		round("r18a", "r18b");
		// Each row is wins then played, taken before the game so the increments can be checked.
		int[] a = row("r18a"), b = row("r18b");
		run("join r18s");
		voteOn("r18b");
		// r18b gets 5 points, r18a 3 (r18b didn't vote)
		String out = run("r18a hold 4", "r18a use") + until(() -> Game.game.rewarding_started) + run("tick 20");
		assertLines(out, "r18a", msg("game.arena.motd.win", "r18b", "r18a", "", 3, 2));
		assertLines(out, "r18s", msg("game.arena.motd.win_spectator", "r18b", "r18a", ""));
		// Entity type 76 is the firework, and every one shown to the spectator must lie within x
		// 20 to 29 and z 0 to 9, the winner's plot.
		Matcher m = Pattern.compile("\\[r18s] packet PacketPlayOutSpawnEntity\\[id=\\d+, type=76, x=([\\d.]+), y=[\\d.]+, z=([\\d.]+)]").matcher(out);
		int fireworks = 0;
		for(; m.find(); fireworks++) {
			double x = Double.parseDouble(m.group(1)), z = Double.parseDouble(m.group(2));
			assertTrue(x >= 20 && x < 29 && z >= 0 && z < 9, m.group());
		}
		assertTrue(fireworks >= 4);
		long won = coins("r18b"), second = coins("r18a");
		// The rewards vary, so only ranges are checked: 11 to 18 for the winner and 5 to 9 for
		// second place.
		assertTrue(won >= 11 && won <= 18 && second >= 5 && second <= 9, won + " " + second);
		assertTrue(out.contains("[r18b] " + msg("game.arena.coins.reward", won)));
		// The winner gains a win and a game played, while second place gains only a game played.
		assertEquals((b[0] + 1) + "/" + (b[1] + 1), stats("r18b", (b[0] + 1) + "/" + (b[1] + 1)));
		assertEquals(a[0] + "/" + (a[1] + 1), stats("r18a", a[0] + "/" + (a[1] + 1)));
		// Nobody is kicked during these 339 ticks, all three are kicked on the next tick, and the
		// server stops 20 ticks later.
		assertFalse(run("tick 339").contains("kicked"));
		out = run("tick");
		for(String p : new String[] {"r18a", "r18b", "r18s"}) assertTrue(out.contains("[" + p + "] kicked: "));
		assertTrue(run("tick 20").contains("Stopping the server"));
	}

	@Test
	void leavingARoundCostsCoinsCountsPlayedAndRewardsTheLastOne() throws Exception {
		round("l19a", "l19b");
		int[] a = row("l19a");
		String prefix = GamePlayer.getByName("l19a").getPrefix();
		// Leaving mid-round costs 10 coins: 25 becomes 15.
		String out = run("coins l19a 25", "l19a /leave", "tick");
		assertTrue(out.contains("[l19b] " + msg("game.arena.leave", prefix + "l19a")));
		assertTrue(out.contains("[l19a] " + msg("game.arena.coins.leave", 10)));
		assertEquals(15, coins("l19a"));
		assertEquals(a[0] + "/" + (a[1] + 1), stats("l19a", a[0] + "/" + (a[1] + 1)));
		// Alone now, l19b wins with 0 points.
		assertLines(run("tick 20"), "l19b", msg("game.arena.motd.win", "l19b", "", "", 0, 1));
	}

	@Test
	void penaltyStopsAtZeroAndTheGameStopsWhenEveryoneLeft() throws Exception {
		round("lz1", "lz2");
		// Seven coins against a penalty of 10 end at 0, not at -3.
		run("coins lz1 7", "quit lz1", "quit lz2", "tick");
		assertEquals(GameStatus.OFFLINE, Game.game.getStatus());
		assertEquals(0, coins("lz1"));
		assertTrue(run("tick 20").contains("Stopping the server"));
	}

	@Test
	void leavingWhileOwnPlotIsVotedDestroysItAndMovesOn() throws Exception {
		trio("lv1", "lv2", "lv3");
		run("lv2 place 25 65 5 STONE");
		voteOn("lv2");
		String out = run("tick 100", "lv2 /leave", "tick 60");
		assertEquals(Material.AIR, block(25, 65, 5));
		// Voting moves on from lv2's removed plot to lv3's plot.
		assertEquals(player("lv3"), Game.game.vote_current.getPlayer());
		assertFalse(out.contains(msg("game.arena.voting.result", "lv2", "")));
	}
}
