/*
 * Shows a firework burst to the players in the location's world without spawning a real rocket. It
 * builds a firework item carrying the given effect and wraps it in a server-side rocket entity.
 * Each player then gets four packets in turn: spawn the entity, send its metadata with the item,
 * make it burst, then destroy it. The one entity, and so its id, is shared by every packet for
 * every player.
 */
package ru.velrira.mbuildbattle.utils;

import net.minecraft.server.v1_8_R3.EntityFireworks;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntity;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework shown by packets alone: the rocket is never added to the world, so nothing is left
 * behind.
 */
public class FireworkPacket {
	public void sendFireworkPacket(Location loc, FireworkEffect effect) {
		ItemStack is = new ItemStack(Material.FIREWORK);
		FireworkMeta fm = (FireworkMeta) is.getItemMeta();
		fm.addEffect(effect);
		fm.setPower(0);
		is.setItemMeta(fm);

		// The entity serves only as the source of the packets' id, position and data watcher, and
		// the item is handed to it as an NMS copy.
		EntityFireworks fw = new EntityFireworks(((CraftWorld) loc.getWorld()).getHandle(), loc.getX(), loc.getY(), loc.getZ(), CraftItemStack.asNMSCopy(is));
		for (Player pl : Bukkit.getOnlinePlayers()) {
			if (pl.getWorld() != loc.getWorld()) continue;
			// 76 is the firework object type; status 17 makes it burst at once.
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutSpawnEntity(fw, 76));
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityMetadata(fw.getId(), fw.getDataWatcher(), true));
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityStatus(fw, (byte) 17));
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(fw.getId()));
		}
	}
}
