/*
 * Lists the particle effects a plot can hold and plays one at a stored location through
 * ParticleEffect. Action names from the toolbox are turned into constants by getByName, and
 * ToolBox.interact stores the result, together with a location, in the plot's effect list.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;

import ru.velrira.mbuildbattle.utils.ParticleEffect;

public enum ToolBoxEffect {
    SLIME, LAVA, WATER, NOTE, HEART, HAPPY, FLAME, SPELL, CLOUDS, SPARKLES, EXPLOSION, CRIT, MAGIC, ANGRY, REDSTONE, SNOWBALL;

    /**
     * Upper-cases the name and looks it up, so "heart" gives HEART; an unknown or null name ends
     * in a caught exception and returns null.
     */
    public static ToolBoxEffect getByName(String name) {
        try {
            return ToolBoxEffect.valueOf(ToolBoxEffect.class, name.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }

    private double random(double min, double max) {
        return ThreadLocalRandom.current().nextDouble(min, max + 1);
    }

    public void play(Location loc) {
        // Shifts the location by half a unit on each axis, on a clone, so the caller's location is
        // left unchanged.
        loc = loc.clone().add(0.5,0.5,0.5);

        // All cases pass the same first three values and the same last value. They differ in the
        // particle, in the fourth value (0 for FLAME, CLOUDS, SPARKLES and CRIT, 1 for the rest)
        // and in the count (1 for EXPLOSION; 10 for LAVA, WATER, CRIT and MAGIC; 5 for the rest).
        switch(this) {
            case SLIME:
                ParticleEffect.SLIME.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case LAVA:
                ParticleEffect.DRIP_LAVA.display(.3f, .3f, .3f, 1.0f, 10, loc, 32.0);
                break;
            case WATER:
                ParticleEffect.DRIP_WATER.display(.3f, .3f, .3f, 1.0f, 10, loc, 32.0);
                break;
            case NOTE:
                ParticleEffect.NOTE.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case HEART:
                ParticleEffect.HEART.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case HAPPY:
                ParticleEffect.VILLAGER_HAPPY.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case FLAME:
                ParticleEffect.FLAME.display(.3f, .3f, .3f, 0.0f, 5, loc, 32.0);
                break;
            case SPELL:
                ParticleEffect.SPELL.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case CLOUDS:
                ParticleEffect.CLOUD.display(.3f, .3f, .3f, .0f, 5, loc, 32.0);
                break;
            case SPARKLES:
                ParticleEffect.FIREWORKS_SPARK.display(.3f, .3f, .3f, 0.0f, 5, loc, 32.0);
                break;
            case EXPLOSION:
                ParticleEffect.EXPLOSION_LARGE.display(.3f, .3f, .3f, 1.0f, 1, loc, 32.0);
                break;
            case CRIT:
                ParticleEffect.CRIT.display(.3f, .3f, .3f, 0.0f, 10, loc, 32.0);
                break;
            case MAGIC:
                ParticleEffect.ENCHANTMENT_TABLE.display(.3f, .3f, .3f, 1.0f, 10, loc, 32.0);
                break;
            case ANGRY:
                ParticleEffect.VILLAGER_ANGRY.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case REDSTONE:
                ParticleEffect.REDSTONE.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
            case SNOWBALL:
                ParticleEffect.SNOWBALL.display(.3f, .3f, .3f, 1.0f, 5, loc, 32.0);
                break;
        }
    }
}
