// Stand-in for net.minecraft.server.v1_8_R3.EntityFireworks (Minecraft 1.8.8): a firework rocket; its item is watched data 8.
package net.minecraft.server.v1_8_R3;

public class EntityFireworks extends Entity {
	public EntityFireworks(World world, double x, double y, double z, ItemStack item) {
		super(world, x, y, z);
		datawatcher.watch(8, item);
	}
}
