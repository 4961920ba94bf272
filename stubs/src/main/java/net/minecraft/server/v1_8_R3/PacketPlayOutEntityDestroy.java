// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy (Minecraft 1.8.8): entities disappear.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy extends Packet {
	private final int[] ids;

	public PacketPlayOutEntityDestroy(int... ids) {
		this.ids = ids;
	}
}
