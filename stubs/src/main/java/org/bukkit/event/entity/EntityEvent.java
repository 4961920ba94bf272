// Stand-in for org.bukkit.event.entity.EntityEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
	private final Entity entity;

	/**
	 * Unlike Bukkit, there is no getEntityType.
	 */
	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() { return entity; }
}
