// Stand-in for org.bukkit.event.entity.EntityExplodeEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
	/**
	 * Unlike Bukkit, no location, block list or yield is carried.
	 */
	public EntityExplodeEvent(Entity entity) {
		super(entity);
	}
}
