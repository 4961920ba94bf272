// Stand-in for org.bukkit.event.entity.FoodLevelChangeEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {
	/**
	 * Unlike Bukkit, no food level is carried or settable.
	 */
	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
}
