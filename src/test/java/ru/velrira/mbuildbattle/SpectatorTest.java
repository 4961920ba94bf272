/*
 * Checks how a player who joins a running round is treated: hidden, invisible and flying, able to
 * watch, teleport to builders and chat only with spectators and admins, but unable to change the
 * world. The round helper starts the arena, lets wcA and wcB pass the lobby countdown and then
 * joins wcC once building has begun. The last test instead joins during voting and expects the
 * spectator to be placed on the plot being judged.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.gui.Gui;
import ru.velrira.mbuildbattle.gui.Teleporter;

class SpectatorTest extends ServerHarness {
	private static Player p(String name) {
		return Bukkit.getPlayerExact(name);
	}

	/**
	 * callEvent runs every registered listener before returning, so the flag read afterwards holds
	 * the plug-in's decision.
	 */
	private static boolean cancelled(Event e) {
		Bukkit.getPluginManager().callEvent(e);
		return e.isCancelled();
	}

	/** wcA (an op) and wcB build; wcC joins the round. */
	private void round() throws Exception {
		start(true);
		// 22 ticks cover the set-up that start schedules 20 ticks in, and 140 ticks outlast the 5
		// s (100 tick) lobby countdown, so wcC joins mid-round.
		run("tick 22", "join wcA op", "join wcB", "tick 140", "join wcC", "tick");
	}

	@Test
	void joinerInRoundBecomesHiddenFlyingSpectatorWithTeleporter() throws Exception {
		round();
		Player a = p("wcA"), b = p("wcB"), c = p("wcC");
		assertTrue(Game.game.getSpectators().contains(c) && !Game.game.getPlayers().contains(c));
		// The joiner carries potion effect 14 and does not collide with entities.
		assertTrue(((CraftPlayer) c).getHandle().effects.containsKey(14));
		assertFalse(((CraftPlayer) c).getHandle().collidesWithEntities);
		assertEquals(GameMode.ADVENTURE, c.getGameMode());
		assertTrue(c.isFlying());
		assertTrue(Teleporter.item().isSimilar(c.getInventory().getItem(0)));
		assertTrue(Gui.leaveFromServer().isSimilar(c.getInventory().getItem(8)));
		// The spectator first appears at plot one's spawn.
		assertEquals("4.5 65.0 4.5", c.getLocation().getX() + " " + c.getLocation().getY() + " " + c.getLocation().getZ());
		assertFalse(a.canSee(c) || b.canSee(c));
		assertTrue(c.canSee(a) && c.canSee(b) && a.canSee(b));
		// Spectators get a grey S tag in the tab list; builders keep only a grey name.
		assertEquals(ChatColor.WHITE + "[" + ChatColor.GRAY + "S" + ChatColor.WHITE + "] " + ChatColor.GRAY + "wcC", c.getPlayerListName());
		assertEquals(ChatColor.GRAY + "wcA", a.getPlayerListName());
		run("join wcD");
		// A second spectator, wcD, and wcC see each other, while both stay hidden from builders.
		assertTrue(c.canSee(p("wcD")) && p("wcD").canSee(c) && !a.canSee(p("wcD")));
		// wcB stands at x 27.5, yet the teleporter sends wcC to wcB's plot spawn, 24.5 65.0, and
		// not to wcB's own spot.
		String out = run("wcB move 27.5 66 7.5", "wcC hold 0", "wcC use", "wcC click 1");
		assertTrue(out.contains("[wcC] " + msg("game.gui.teleporter.click", "wcB")), out);
		assertEquals(24.5, c.getLocation().getX());
		assertEquals(65.0, c.getLocation().getY());
		// Stopping the arena makes every player visible to all again.
		run("bb arena stop");
		assertTrue(a.canSee(c) && b.canSee(c) && a.canSee(p("wcD")));
	}

	@Test
	void spectatorChatsOnlyToSpectatorsAndAdmins() throws Exception {
		round();
		String out = run("wcC say psst");
		assertTrue(out.contains("[wcC] " + ChatColor.WHITE + "[" + ChatColor.GRAY + "S" + ChatColor.WHITE + "] §7wcC" + ChatColor.GRAY + " » " + ChatColor.WHITE + "psst"), out);
		// wcA is an op and so reads spectator chat, while the builder wcB does not.
		assertTrue(out.contains("[wcA] ") && !out.contains("[wcB] "), out);
		out = run("wcB say hi");
		// A builder's message reaches spectators as well as builders.
		assertTrue(out.contains("[wcC] §7wcB") && out.contains("[wcA] §7wcB"), out);
	}

	@Test
	void spectatorWorldActionsAreCancelledAndTheirBodyBlocksNoBuilder() throws Exception {
		round();
		run("wcC use", "wcC click 1", "wcC close", "wcC hold 4");
		Player b = p("wcB"), c = p("wcC");
		assertEquals(24.5, c.getLocation().getX());
		// wcC now hovers on wcB's plot, and every world action is refused.
		for(String action : new String[] {"place 25 66 5 STONE", "break 25 64 5", "use 25 64 5 up"}) {
			assertTrue(run("wcC " + action).contains("-> cancelled"), action);
		}
		for(Event e : new Event[] {new PlayerBucketFillEvent(c, b.getLocation().getBlock()), new PlayerInteractEntityEvent(c), new PlayerShearEntityEvent(c),
				new VehicleDestroyEvent(c), new VehicleEntityCollisionEvent(c)}) {
			assertTrue(cancelled(e), e.getEventName());
		}
		// The same events raised by a builder pass.
		assertFalse(cancelled(new VehicleDestroyEvent(b)) || cancelled(new VehicleEntityCollisionEvent(b)) || cancelled(new PlayerShearEntityEvent(b)));
		// wcB steps aside: a spot where wcB stands stays refused, the one where the spectator hovers is free.
		run("wcB move 27.5 65 7.5");
		assertTrue(run("wcB place 27 65 7 STONE").contains("-> cancelled"));
		assertTrue(run("wcB place 24 65 4 STONE").contains("-> done"));
	}

	@Test
	void joinerDuringVotingIsSentToThePlotBeingJudged() throws Exception {
		start(true);
		run("tick 22", "join wcA", "join wcB", "tick 140", "tick 1240", "tick 380");
		// 1240 ticks cover the 61 s round, and after the further 380 ticks voting is on the second
		// plot, index 1.
		assertSame(Game.game.getPlots().get(1), Game.game.vote_current);
		run("join wcC", "tick");
		assertTrue(Game.game.getSpectators().contains(p("wcC")));
		// The late joiner lands on that plot's spawn, 24.5 65.0.
		assertEquals(24.5, p("wcC").getLocation().getX());
		assertEquals(65.0, p("wcC").getLocation().getY());
	}
}
