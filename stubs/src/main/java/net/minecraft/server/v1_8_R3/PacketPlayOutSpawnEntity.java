// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntity (Minecraft 1.8.8): an object appears (type 76 is a firework).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSpawnEntity extends Packet {
	private final int id, type;
	private final double x, y, z;

	public PacketPlayOutSpawnEntity(Entity entity, int type) {
		this.id = entity.getId();
		this.type = type;
		this.x = entity.locX;
		this.y = entity.locY;
		this.z = entity.locZ;
	}
}
