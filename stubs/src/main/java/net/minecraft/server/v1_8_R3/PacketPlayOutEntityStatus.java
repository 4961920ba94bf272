// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus (Minecraft 1.8.8): an entity status (17 makes a firework burst).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityStatus extends Packet {
	private final int id;
	private final byte status;

	public PacketPlayOutEntityStatus(Entity entity, byte status) {
		this.id = entity.getId();
		this.status = status;
	}
}
