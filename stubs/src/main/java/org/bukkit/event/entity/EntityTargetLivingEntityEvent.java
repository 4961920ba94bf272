// Stand-in for org.bukkit.event.entity.EntityTargetLivingEntityEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetLivingEntityEvent extends EntityTargetEvent {
	/**
	 * Unlike Bukkit, getTarget gives an Entity, not a LivingEntity.
	 */
	public EntityTargetLivingEntityEvent(Entity entity, Entity target) {
		super(entity, target);
	}
}
