// Stand-in for org.bukkit.potion.PotionEffect (Bukkit 1.8.8): an active potion effect.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type) {
		this.type = type;
	}

	public PotionEffectType getType() { return type; }

	@Override
	public String toString() {
		return type.toString();
	}
}
