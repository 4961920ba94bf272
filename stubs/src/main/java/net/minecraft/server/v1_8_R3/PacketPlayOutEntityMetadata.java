// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata (Minecraft 1.8.8): an entity's watched data.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityMetadata extends Packet {
	private final int id;
	private final String values;

	public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) {
		this.id = id;
		this.values = watcher.toString();
	}
}
