// Stand-in for org.bukkit.inventory.PlayerInventory (Bukkit 1.8.8): 36 slots (0-8 the hotbar), the held slot and the armour.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }

	/** An AIR stack when the hand is empty, as CraftBukkit gives. */
	public ItemStack getItemInHand() {
		return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held);
	}

	public void setBoots(ItemStack item) { armor[0] = item; }
	public void setLeggings(ItemStack item) { armor[1] = item; }
	public void setChestplate(ItemStack item) { armor[2] = item; }
	public void setHelmet(ItemStack item) { armor[3] = item; }
}
