// Stand-in for org.bukkit.event.vehicle.VehicleDestroyEvent (Bukkit 1.8.8).
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Lacks getVehicle, which Bukkit's has.
 */
public class VehicleDestroyEvent extends Event {
	private final Entity attacker;

	public VehicleDestroyEvent(Entity attacker) {
		this.attacker = attacker;
	}

	public Entity getAttacker() { return attacker; }
}
