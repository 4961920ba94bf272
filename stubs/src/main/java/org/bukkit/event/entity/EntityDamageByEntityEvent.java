// Stand-in for org.bukkit.event.entity.EntityDamageByEntityEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	/**
	 * Unlike Bukkit, no damager is carried.
	 */
	public EntityDamageByEntityEvent(Entity damagee) {
		super(damagee);
	}
}
