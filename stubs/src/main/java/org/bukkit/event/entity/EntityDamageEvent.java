// Stand-in for org.bukkit.event.entity.EntityDamageEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	/**
	 * Unlike Bukkit, no damage amount or cause is carried.
	 */
	public EntityDamageEvent(Entity entity) {
		super(entity);
	}
}
