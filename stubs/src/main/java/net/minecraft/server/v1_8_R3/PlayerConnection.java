// Stand-in for net.minecraft.server.v1_8_R3.PlayerConnection (Minecraft 1.8.8): what the client receives is printed.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.sendMessage("packet " + packet);
	}
}
