// Stand-in for net.minecraft.server.v1_8_R3.World (Minecraft 1.8.8): the server's world behind a CraftWorld.
package net.minecraft.server.v1_8_R3;

public class World {
}
