// Stand-in for net.minecraft.server.v1_8_R3.Chunk (Minecraft 1.8.8): the server's chunk behind a CraftChunk.
package net.minecraft.server.v1_8_R3;

public class Chunk {
	public final int locX, locZ;

	public Chunk(int locX, int locZ) {
		this.locX = locX;
		this.locZ = locZ;
	}

	@Override
	public String toString() {
		return "Chunk(" + locX + "," + locZ + ")";
	}
}
