/*
 * Plays short two-player rounds on the test arena and checks what a round gives each builder and
 * what it lets them do. Each test calls round from GameHarness, then drives the server with
 * console lines through run and checks the printed output or the world. The tests cover the start
 * message, spawn points and sidebar, the countdown warnings up to voting, building and liquid
 * limits at plot edges, the toolbox menu, and the effect items.
 */
package ru.velrira.mbuildbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.WeatherType;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GameStatus;
import ru.velrira.mbuildbattle.gui.toolbox.ToolBox;

class RoundTest extends GameHarness {
	@Test
	void roundGivesPlotsThemeWarningsAndSidebar() throws Exception {
		// The output of the round start is kept because the start message sent to each player is
		// printed there.
		String out = round("ro1", "ro2");
		String theme = Game.game.getTheme().getKey();
		assertTrue(Game.game.getThemes().contains(Game.game.getTheme()));
		// The start message has several lines, and each must reach ro2 with ro2's prefix; the
		// theme shown must be the chosen theme's key.
		for(String line : msg("game.arena.motd.start", theme).split("\n")) assertTrue(out.contains("[ro2] " + line));
		// ro2 spawns flying in creative at x 24.50, twenty blocks past ro1's 4.50, so each builder
		// starts on its own plot.
		assertTrue(run("ro2 show").contains("location world 24.50 65.00 4.50, CREATIVE, flying true"));
		out = run("ro1 show");
		assertTrue(out.contains("location world 4.50 65.00 4.50, CREATIVE, flying true"));
		// Hotbar slot 8 holds the toolbox, which the later tests open with hold 8 and use.
		assertTrue(ToolBox.item().isSimilar(player("ro1").getInventory().getItem(8)));
		// Arena themes last 61 s, shown in green as 1:01. Requiring a section sign right after
		// each value stops a longer line such as 1:010 from matching.
		for(String line : new String[] {msg("game.scoreboard.playing.players_value", 2), msg("game.scoreboard.playing.theme_value", theme), ChatColor.GREEN + "1:01"}) {
			assertTrue(out.contains(line + "§"), line);
		}
		// out starts afresh here and is then added to, so the warning scan below sees everything
		// printed from this point until voting.
		out = until(() -> Game.game.getGameTime() == 30);
		// By 30 s left the timer is yellow, and by 15 s it is red.
		assertTrue(run("ro1 show").contains(ChatColor.YELLOW + "0:30§"));
		out += until(() -> Game.game.getGameTime() == 15);
		assertTrue(run("ro1 show").contains(ChatColor.RED + "0:15§"));
		out += until(() -> Game.game.getStatus() == GameStatus.VOTING);
		List<Integer> warned = new ArrayList<>();
		// Counting down from 61 keeps warned in the order the warnings were sent, so the list
		// comparison also checks their order.
		for(int s = 61; s > 0; s--) if(out.contains("[ro1] " + msg("game.arena.game_ends", s))) warned.add(s);
		// The warnings come at 60 and 30, then every second from 15 to 1: seventeen in all, with
		// none at 61.
		assertEquals(List.of(60, 30, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), warned);
	}

	@Test
	void buildingStaysInsideOwnPlot() throws Exception {
		round("rb1", "rb2");
		// The numbers are slots: 1 holds the water bucket, 2 the empty bucket and 3 the boat, and
		// the hold lines below select them.
		run("rb1 give WATER_BUCKET 1", "rb1 give BUCKET 2", "rb1 give BOAT 3");
		// This water sits just outside plot one at x 10, for the case of filling from outside.
		Bukkit.getWorld("world").getBlockAt(10, 65, 2).setType(Material.WATER);
		// own plot, other plot, outside, blocked block; breaks; a chest may be placed but not opened
		assertEquals("DCCCDCDC", outcomes("rb1 place 3 65 3 STONE", "rb1 place 23 65 3 STONE", "rb1 place 10 65 3 STONE",
				"rb1 place 3 66 3 HOPPER", "rb1 break 3 65 3", "rb1 break 20 64 0", "rb1 place 3 65 3 CHEST", "rb1 use 3 65 3 UP"));
		// a boat; water in, across the edge; filling inside, and from water outside
		assertEquals("CDCDC", outcomes("rb1 hold 3", "rb1 use", "rb1 hold 1", "rb1 use 2 64 2 UP", "rb1 use 9 64 2 EAST",
				"rb1 hold 2", "rb1 use 2 65 2 UP", "rb1 use 10 65 2 WEST"));
		// The water poured at 2 65 2 was taken back up by the bucket, which clears the block; the
		// water outside at x 10 could not be taken.
		assertEquals(Material.AIR, block(2, 65, 2));
		assertEquals(Material.WATER, block(10, 65, 2));
		// The move to x 12 leaves the plot and is refused, so rb1 stays at x 5 from the first
		// move.
		run("rb1 move 5 66 5", "rb1 move 12 66 5");
		assertEquals(5.0, player("rb1").getLocation().getX());
		// Flow from x 9 to x 10 crosses the plot edge, while flow from 8 to 9 stays inside the
		// plot.
		BlockFromToEvent across = new BlockFromToEvent(Bukkit.getWorld("world").getBlockAt(9, 65, 2), Bukkit.getWorld("world").getBlockAt(10, 65, 2));
		BlockFromToEvent inside = new BlockFromToEvent(Bukkit.getWorld("world").getBlockAt(8, 65, 2), Bukkit.getWorld("world").getBlockAt(9, 65, 2));
		Bukkit.getPluginManager().callEvent(across);
		Bukkit.getPluginManager().callEvent(inside);
		assertTrue(across.isCancelled());
		assertFalse(inside.isCancelled());
	}

	@Test
	void toolboxSetsWeatherTimeFloorAndMusic() throws Exception {
		round("tb1", "tb2");
		Player p = player("tb1");
		// Using the toolbox from slot 8 opens its 45-slot main window.
		assertTrue(run("tb1 hold 8", "tb1 use").contains("[tb1] window \"" + Lang.getString("game.gui.toolbox.main.title") + "\" opened, 45 slots"));
		String out = run("tb1 click 10", "tb1 click 3");
		assertEquals(WeatherType.DOWNFALL, p.getPlayerWeather());
		assertEquals(Biome.PLAINS, Bukkit.getWorld("world").getBiome(9, 9));
		// tb2 receives chunk 0,0 again, so the biome change also reaches the other builder.
		assertTrue(out.contains("[tb2] packet PacketPlayOutMapChunk[chunk=Chunk(0,0)"));
		run("tb1 click 4");
		assertEquals(Biome.ICE_PLAINS, Bukkit.getWorld("world").getBiome(0, 0));
		run("tb1 click 5", "tb1 click 13", "tb1 click 12", "tb1 click 0");
		assertEquals(WeatherType.CLEAR, p.getPlayerWeather());
		assertEquals(18000, p.getPlayerTime());
		Inventory page = p.getOpenInventory().getTopInventory();
		// This joins three durabilities as text: "515" means 5 in slot 0, 1 in slot 4 and 5 in
		// slot 8.
		assertEquals("515", "" + page.getItem(0).getDurability() + page.getItem(4).getDurability() + page.getItem(8).getDurability());
		run("tb1 click 13", "tb1 cursor STONE", "tb1 click 14");
		// Stone covers the floor from 0 64 0 to 9 64 9 and stops at x 10, and the stone on the
		// cursor is used up.
		assertEquals(List.of(Material.STONE, Material.STONE, Material.AIR), List.of(block(0, 64, 0), block(9, 64, 9), block(10, 64, 9)));
		assertNull(p.getItemOnCursor());
		// A chest is refused as floor: the floor stays stone and the chest stays on the cursor.
		run("tb1 cursor CHEST", "tb1 click 14");
		assertEquals(Material.STONE, block(5, 64, 5));
		assertEquals(Material.CHEST, p.getItemOnCursor().getType());
		// Clicking with an empty cursor resets the floor to stained clay.
		run("tb1 cursor none", "tb1 click 14");
		assertEquals(Material.STAINED_CLAY, block(5, 64, 5));
		// a block is no record: the music stays and the block stays on the cursor
		run("tb1 cursor STONE", "tb1 click 31");
		assertEquals(Material.STONE, p.getItemOnCursor().getType());
		// World event 1005 at 4 67 4 plays the held record to tb1. A later click with an empty
		// cursor sends data 0, and that click itself ends cancelled.
		out = run("tb1 cursor RECORD_3", "tb1 click 31", "tb1 cursor none", "tb1 click 31");
		assertTrue(out.contains("[tb1] packet PacketPlayOutWorldEvent[event=1005, position=(4,67,4), data=" + Material.RECORD_3.getId() + ","));
		assertTrue(out.endsWith("[tb1] packet PacketPlayOutWorldEvent[event=1005, position=(4,67,4), data=0, global=false]\n  -> cancelled\n"));
		// a shift-click in the own inventory would move the item into the window
		run("tb1 give STONE 9");
		// Raw slot 45 is the first slot below the 45 window slots, and Bukkit maps it to inventory
		// slot 9, where the stone must stay.
		assertTrue(run("tb1 click 45 shift", "tb1 close").contains("-> cancelled"));
		assertEquals(Material.STONE, p.getInventory().getItem(9).getType());
	}

	@Test
	void effectItemsPlaceAtMostFifteenEffectsThatPlayUntilCleared() throws Exception {
		round("te1", "te2");
		// Clicking the same effect twice on the effects page still leaves a single slime ball, in
		// slot 0.
		run("te1 hold 8", "te1 use", "te1 click 16", "te1 click 10", "te1 click 10", "te1 close");
		Player p = player("te1");
		assertEquals(Material.SLIME_BALL, p.getInventory().getItem(0).getType());
		assertNull(p.getInventory().getItem(1));
		run("te1 hold 0", "te1 use 5 64 5 UP");
		// Used on the top face of 5 64 5, the effect plays at the centre of the block above, 5.5
		// 65.5 5.5, and other players receive it.
		assertTrue(run("tick 5").contains("[te2] packet PacketPlayOutWorldParticles[particle=SLIME, longDistance=false, x=5.5, y=65.5, z=5.5,"));
		run("te1 use 9 64 5 EAST");
		// Together with the first use, these fourteen make fifteen effects on that block.
		for(int i = 0; i < 14; i++) assertEquals("C", outcomes("te1 use 5 64 5 UP"));
		assertTrue(run("te1 use 5 64 5 UP").contains("[te1] " + msg("game.gui.toolbox.max_effects")));
		// split with limit -1 keeps trailing empty parts, so the part count is exactly one more
		// than the number of particle packets at x 5.5.
		assertEquals(15, run("tick 5").split("\\[te1] packet PacketPlayOutWorldParticles\\[particle=SLIME, longDistance=false, x=5.5,", -1).length - 1);
		// Slot 41 of the effects page clears the effects, and no particle is sent during the next
		// 10 ticks.
		run("te1 hold 8", "te1 use", "te1 click 16", "te1 click 41");
		assertFalse(run("tick 10").contains("WorldParticles"));
	}
}
