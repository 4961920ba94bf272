// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutChat (Minecraft 1.8.8): a chat line; position 2 is the action bar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat extends Packet {
	private final IChatBaseComponent text;
	private final byte position;

	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		this.text = text;
		this.position = position;
	}
}
