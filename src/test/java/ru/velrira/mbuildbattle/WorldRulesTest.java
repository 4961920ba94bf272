/*
 * Checks the world rules the plug-in enforces by calling Bukkit events directly and reading
 * whether they were cancelled or changed. Natural damage, explosions, hunger, item drops, rain and
 * ice forming are stopped, and deaths drop nothing. Liquids are kept inside plots only while a
 * round runs, and falling below y 0 moves a player back.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WorldRulesTest extends ServerHarness {
	private static boolean cancelled(Event e) {
		Bukkit.getPluginManager().callEvent(e);
		return e.isCancelled();
	}

	private static Block at(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z);
	}

	/**
	 * Flow always runs along y 64 and z 5, from x to x2.
	 */
	private static boolean flowCancelled(int x, int x2) {
		return cancelled(new BlockFromToEvent(at(x, 64, 5), at(x2, 64, 5)));
	}

	private static String where(String name) {
		Location l = Bukkit.getPlayerExact(name).getLocation();
		return l.getX() + " " + l.getY() + " " + l.getZ();
	}

	private static void drop(String name, double x, double y, double z) {
		Bukkit.getPlayerExact(name).teleport(new Location(Bukkit.getWorld("world"), x, y, z));
	}

	@Test
	void naturalEventsAreStoppedAndDeathsDropNothing() throws Exception {
		start(true);
		run("tick 22", "join wcW");
		Player p = Bukkit.getPlayerExact("wcW");
		Entity mob = new Entity(p.getLocation());
		Block b = at(3, 64, 3);
		for(Event e : new Event[] {new BlockExplodeEvent(b), new EntityExplodeEvent(mob), new BlockIgniteEvent(b), new BlockPistonExtendEvent(b),
				new BlockPistonRetractEvent(b), new EntityDamageEvent(p), new EntityDamageByEntityEvent(p), new EntityTargetEvent(mob, p),
				new EntityTargetLivingEntityEvent(mob, p), new FoodLevelChangeEvent(p), new ItemSpawnEvent(mob), new PlayerDropItemEvent(p),
				new PlayerPickupItemEvent(p), new PlayerFishEvent(p), new PlayerAchievementAwardedEvent(p), new WeatherChangeEvent(true),
				new BlockFormEvent(b, new BlockState(Material.ICE))}) {
			assertTrue(cancelled(e), e.getEventName());
		}
		// Rain starting is stopped, but weather clearing is not.
		assertFalse(cancelled(new WeatherChangeEvent(false)));
		// Only ice forming is stopped; a stone form passes.
		assertFalse(cancelled(new BlockFormEvent(b, new BlockState(Material.STONE))));
		for(EntityType t : EntityType.values()) {
			// SNOWBALL, PLAYER and ZOMBIE spawns must be cancelled, and every other type must
			// pass.
			assertEquals(Set.of("SNOWBALL", "PLAYER", "ZOMBIE").contains(t.name()), cancelled(new CreatureSpawnEvent(t)), t.name());
		}
		BlockRedstoneEvent redstone = new BlockRedstoneEvent(b, 7, 0);
		Bukkit.getPluginManager().callEvent(redstone);
		// The redstone current is left at 7.
		assertEquals(7, redstone.getNewCurrent());
		List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.STONE)));
		PlayerDeathEvent death = new PlayerDeathEvent(p, drops, 5, "wcW fell");
		Bukkit.getPluginManager().callEvent(death);
		// The drops list is emptied in place, the experience is zeroed and the death message is
		// removed.
		assertTrue(drops.isEmpty());
		assertEquals(0, death.getDroppedExp());
		assertNull(death.getDeathMessage());
	}

	@Test
	void liquidsKeepToPlotsOnlyDuringARound() throws Exception {
		start(true);
		run("tick 22", "join wcW", "join wcX");
		// In the lobby, flow across the plot edge is allowed.
		assertFalse(flowCancelled(9, 10));
		run("tick 140");
		// During the round, flow inside a plot or outside all plots passes, while flow across an
		// edge is refused in either direction.
		assertFalse(flowCancelled(5, 6));
		assertFalse(flowCancelled(14, 15));
		assertTrue(flowCancelled(9, 10));
		assertTrue(flowCancelled(10, 9));
		assertTrue(flowCancelled(19, 20));
	}

	@Test
	void fallingBelowZeroReturnsToLobbyOrSpectatorSpot() throws Exception {
		start(true);
		run("tick 22", "join wcW", "wcW move 40 -1 0", "wcW move 40 -2 0");
		// After falling below y 0 in the lobby, wcW is placed at 40.0 64.0 0.0.
		assertEquals("40.0 64.0 0.0", where("wcW"));
		run("join wcX", "tick 140", "join wcY", "tick");
		drop("wcY", 40, -5, 0);
		run("wcY move 40 -6 0");
		// A spectator who falls is put back at plot one's spawn.
		assertEquals("4.5 65.0 4.5", where("wcY"));
	}
}
