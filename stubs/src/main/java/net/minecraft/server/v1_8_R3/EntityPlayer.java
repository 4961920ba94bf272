// Stand-in for net.minecraft.server.v1_8_R3.EntityPlayer (Minecraft 1.8.8): the player's connection, potion effects and collision flag.
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;
	public final Map<Integer, MobEffect> effects = new TreeMap<>();
	public boolean collidesWithEntities = true;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}

	public void addEffect(MobEffect effect) {
		// This stub replaces any effect outright, whereas Minecraft merges a new effect into an
		// existing one with the same id.
		effects.put(effect.getEffectId(), effect);
	}

	public void removeEffect(int id) {
		effects.remove(id);
	}
}
