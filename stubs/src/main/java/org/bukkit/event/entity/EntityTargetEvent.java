// Stand-in for org.bukkit.event.entity.EntityTargetEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
	private final Entity target;

	/**
	 * Unlike Bukkit, there is no reason, and the target cannot be changed.
	 */
	public EntityTargetEvent(Entity entity, Entity target) {
		super(entity);
		this.target = target;
	}

	public Entity getTarget() { return target; }
}
