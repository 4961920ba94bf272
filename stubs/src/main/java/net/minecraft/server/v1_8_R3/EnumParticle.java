// Stand-in for net.minecraft.server.v1_8_R3.EnumParticle (Minecraft 1.8.8): the particles the plug-in shows.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
	EXPLOSION_LARGE, FIREWORKS_SPARK, CRIT, SPELL, DRIP_WATER, DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, NOTE,
	ENCHANTMENT_TABLE, FLAME, CLOUD, REDSTONE, SNOWBALL, SLIME, HEART
}
