// Stand-in for org.bukkit.event.vehicle.VehicleEntityCollisionEvent (Bukkit 1.8.8).
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Lacks getVehicle, which Bukkit's has.
 */
public class VehicleEntityCollisionEvent extends Event {
	private final Entity entity;

	public VehicleEntityCollisionEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() { return entity; }
}
