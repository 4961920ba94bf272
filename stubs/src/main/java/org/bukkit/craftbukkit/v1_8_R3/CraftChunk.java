// Stand-in for org.bukkit.craftbukkit.v1_8_R3.CraftChunk (CraftBukkit 1.8.8): the stand-in server's chunk, with its NMS handle.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Chunk;
import org.bukkit.World;

public class CraftChunk extends Chunk {
	private final net.minecraft.server.v1_8_R3.Chunk handle;

	public CraftChunk(World world, int x, int z) {
		super(world, x, z);
		handle = new net.minecraft.server.v1_8_R3.Chunk(x, z);
	}

	public net.minecraft.server.v1_8_R3.Chunk getHandle() { return handle; }
}
