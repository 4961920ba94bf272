// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles (Minecraft 1.8.8): particles around a point.
package net.minecraft.server.v1_8_R3;

/**
 * Plain fields printed through Packet; unlike Minecraft's packet, nothing is encoded for a client.
 */
public class PacketPlayOutWorldParticles extends Packet {
	private final EnumParticle particle;
	private final boolean longDistance;
	private final float x, y, z, offsetX, offsetY, offsetZ, speed;
	private final int count;
	private final int[] data;

	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
		this.particle = particle;
		this.longDistance = longDistance;
		this.x = x;
		this.y = y;
		this.z = z;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.speed = speed;
		this.count = count;
		this.data = data;
	}
}
