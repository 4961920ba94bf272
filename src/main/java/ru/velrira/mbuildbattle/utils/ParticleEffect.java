package ru.velrira.mbuildbattle.utils;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The particles of the toolbox effects. Each constant is named as its 1.8 particle.
 */
public enum ParticleEffect {
	SLIME, DRIP_LAVA, DRIP_WATER, NOTE, HEART, VILLAGER_HAPPY, FLAME, SPELL, CLOUD, FIREWORKS_SPARK, EXPLOSION_LARGE, CRIT,
	ENCHANTMENT_TABLE, VILLAGER_ANGRY, REDSTONE, SNOWBALL;

	/**
	 * Sends the particles to each player in center's world within range blocks of it. Beyond 256
	 * blocks the long-distance flag is needed for the client to draw them.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(name()), range > 256, (float) center.getX(), (float) center.getY(), (float) center.getZ(), offsetX, offsetY, offsetZ, speed, amount);
		for (Player pl : Bukkit.getOnlinePlayers()) {
			if (pl.getWorld() != center.getWorld() || pl.getLocation().distance(center) > range) continue;
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(packet);
		}
	}
}
