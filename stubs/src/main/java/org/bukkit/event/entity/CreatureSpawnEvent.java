// Stand-in for org.bukkit.event.entity.CreatureSpawnEvent (Bukkit 1.8.8).
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, there is no entity, location or spawn reason, only the type.
 */
public class CreatureSpawnEvent extends Event {
	private final EntityType type;

	public CreatureSpawnEvent(EntityType type) {
		this.type = type;
	}

	public EntityType getEntityType() { return type; }
}
