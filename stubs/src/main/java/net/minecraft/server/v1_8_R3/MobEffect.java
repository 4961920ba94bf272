// Stand-in for net.minecraft.server.v1_8_R3.MobEffect (Minecraft 1.8.8): a potion effect by id (14 is invisibility).
package net.minecraft.server.v1_8_R3;

public class MobEffect {
	private final int id, duration, amplifier;
	private final boolean ambient, particles;

	public MobEffect(int id, int duration, int amplifier, boolean ambient, boolean particles) {
		this.id = id;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.particles = particles;
	}

	public int getEffectId() { return id; }
}
