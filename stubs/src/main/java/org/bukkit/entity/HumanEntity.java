// Stand-in for org.bukkit.entity.HumanEntity (Bukkit 1.8.8): a named entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends Entity {
	private final String name;

	public HumanEntity(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() { return name; }
}
