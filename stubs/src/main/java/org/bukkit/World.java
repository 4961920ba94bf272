// Stand-in for org.bukkit.World (Bukkit 1.8.8): blocks, biomes, chunks and time kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftChunk;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk;

public class World {
	private final String name;
	/** "x,y,z" to {type id, data}; a missing block is air. */
	private final Map<String, int[]> blocks = new HashMap<>();
	private final Map<String, Biome> biomes = new HashMap<>();
	private final Map<String, Chunk> chunks = new HashMap<>();
	private long time;
	private boolean autoSave = true;

	public World(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public void setAutoSave(boolean value) { autoSave = value; }

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int[] getBlockData(int x, int y, int z) {
		return blocks.getOrDefault(x + "," + y + "," + z, new int[2]);
	}

	public void setBlockData(int x, int y, int z, int id, int data) {
		if (id == 0) blocks.remove(x + "," + y + "," + z);
		else blocks.put(x + "," + y + "," + z, new int[] {id, data});
	}

	public Biome getBiome(int x, int z) {
		return biomes.getOrDefault(x + "," + z, Biome.PLAINS);
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes.put(x + "," + z, biome);
	}

	/** The same object each time for the same chunk. */
	public Chunk getChunkAt(int x, int z) {
		return chunks.computeIfAbsent(x + "," + z, k -> new CraftChunk(this, x, z));
	}

	public Chunk getChunkAt(Location loc) {
		return getChunkAt(loc.getBlockX() >> 4, loc.getBlockZ() >> 4);
	}

	/** Sends the chunk again to the players in this world. */
	public boolean refreshChunk(int x, int z) {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			if (pl.getWorld() == this) ((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutMapChunk(((CraftChunk) getChunkAt(x, z)).getHandle(), true, 65535));
		}
		return true;
	}

	/** Shown to the players in this world; no block is broken (the plug-in asks for none). */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			if (pl.getWorld() == this) pl.sendMessage("* explosion at " + x + " " + y + " " + z + " power " + power);
		}
		return true;
	}
}
