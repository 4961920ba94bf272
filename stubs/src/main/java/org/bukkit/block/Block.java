// Stand-in for org.bukkit.block.Block (Bukkit 1.8.8): a view on one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * No equals here, unlike CraftBlock, so two Block objects for one position are unequal.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Material getType() {
		return Material.getMaterial(world.getBlockData(x, y, z)[0]);
	}

	public byte getData() {
		return (byte) world.getBlockData(x, y, z)[1];
	}

	/**
	 * No physics is applied, unlike Bukkit's setType.
	 */
	public void setType(Material type) {
		world.setBlockData(x, y, z, type.getId(), 0);
	}

	/** Physics is never applied here, whatever the flag says. */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		world.setBlockData(x, y, z, type, data);
		return true;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return "Block{" + x + "," + y + "," + z + "=" + getType() + ":" + getData() + "}";
	}
}
