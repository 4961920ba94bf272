// Stand-in for org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack (CraftBukkit 1.8.8): Bukkit items to NMS items.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
	/**
	 * Unlike CraftBukkit, which gives null for a null or air item, this throws on null and makes a
	 * stack of air.
	 */
	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
		return new net.minecraft.server.v1_8_R3.ItemStack(item.getType().getId(), item.getAmount(), item.getDurability(), item.getItemMeta() == null ? null : item.getItemMeta().toString());
	}
}
