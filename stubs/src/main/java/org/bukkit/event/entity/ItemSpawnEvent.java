// Stand-in for org.bukkit.event.entity.ItemSpawnEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ItemSpawnEvent extends EntityEvent {
	/**
	 * Unlike Bukkit, getEntity gives an Entity, not an Item.
	 */
	public ItemSpawnEvent(Entity entity) {
		super(entity);
	}
}
