// Stand-in for org.bukkit.inventory.meta.SkullMeta (Bukkit 1.8.8): a head's owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
