// Stand-in for net.minecraft.server.v1_8_R3.ItemStack (Minecraft 1.8.8): an item id, count, damage and its tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
	private final int id, count, damage;
	private final String tag;

	public ItemStack(int id, int count, int damage, String tag) {
		this.id = id;
		this.count = count;
		this.damage = damage;
		this.tag = tag;
	}

	@Override
	public String toString() {
		return count + "x" + id + ":" + damage + (tag == null ? "" : tag);
	}
}
