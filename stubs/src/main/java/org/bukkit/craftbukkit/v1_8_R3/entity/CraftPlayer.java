// Stand-in for org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer (CraftBukkit 1.8.8): the stand-in server's player, with its NMS handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_8_R3.EntityPlayer;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, boolean op, Location location) {
		super(name, op, location);
	}

	public EntityPlayer getHandle() { return handle; }
}
