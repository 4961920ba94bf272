// Stand-in for net.minecraft.server.v1_8_R3.BlockPosition (Minecraft 1.8.8).
package net.minecraft.server.v1_8_R3;

/**
 * Prints as "(x,y,z)" and, unlike Minecraft's class, has no getters.
 */
public class BlockPosition {
	private final int x, y, z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
