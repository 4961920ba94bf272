// Stand-in for org.bukkit.inventory.Inventory (Bukkit 1.8.8): numbered slots; an empty slot holds null.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }

	public void clear() {
		Arrays.fill(items, null);
	}

	/** The slots that hold something, as "slot=item". */
	@Override
	public String toString() {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < items.length; i++) if (items[i] != null) list.add(i + "=" + items[i]);
		return list.toString();
	}
}
