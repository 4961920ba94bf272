// Stand-in for net.minecraft.server.v1_8_R3.Entity (Minecraft 1.8.8): an entity id, a position and its watched data.
package net.minecraft.server.v1_8_R3;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	protected final World world;
	public final double locX, locY, locZ;
	protected final DataWatcher datawatcher = new DataWatcher();

	public Entity(World world, double x, double y, double z) {
		this.world = world;
		this.locX = x;
		this.locY = y;
		this.locZ = z;
	}

	public int getId() { return id; }
	public DataWatcher getDataWatcher() { return datawatcher; }

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id;
	}
}
