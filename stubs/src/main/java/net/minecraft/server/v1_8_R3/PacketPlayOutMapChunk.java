// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk (Minecraft 1.8.8): a chunk sent whole, biomes included.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutMapChunk extends Packet {
	private final Chunk chunk;
	private final boolean full;
	private final int sections;

	public PacketPlayOutMapChunk(Chunk chunk, boolean full, int sections) {
		this.chunk = chunk;
		this.full = full;
		this.sections = sections;
	}
}
