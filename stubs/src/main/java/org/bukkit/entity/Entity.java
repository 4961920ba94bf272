// Stand-in for org.bukkit.entity.Entity (Bukkit 1.8.8): something with a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	protected Location location;
	/** Counts teleports, so the host can tell that a move event's handler sent the player elsewhere. */
	public int teleports;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location loc) {
		location = loc.clone();
		teleports++;
		return true;
	}

	public boolean teleport(Entity target) {
		return teleport(target.getLocation());
	}
}
