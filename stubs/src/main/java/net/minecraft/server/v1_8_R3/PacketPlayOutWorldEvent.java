// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent (Minecraft 1.8.8): a world event (1005 plays a record; data 0 stops it).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldEvent extends Packet {
	private final int event;
	private final BlockPosition position;
	private final int data;
	private final boolean global;

	public PacketPlayOutWorldEvent(int event, BlockPosition position, int data, boolean global) {
		this.event = event;
		this.position = position;
		this.data = data;
		this.global = global;
	}
}
