// Stand-in for net.minecraft.server.v1_8_R3.World (Minecraft 1.8.8): the server's world behind a CraftWorld.
package net.minecraft.server.v1_8_R3;

public class World {
	private final org.bukkit.World world;

	public World(org.bukkit.World world) {
		this.world = world;
	}

	public org.bukkit.World getWorld() { return world; }
}
