// Stand-in for org.bukkit.potion.PotionEffectType (Bukkit 1.8.8): a potion effect's type by its id.
package org.bukkit.potion;

public final class PotionEffectType {
	private final int id;

	private PotionEffectType(int id) {
		this.id = id;
	}

	public static PotionEffectType getById(int id) {
		return new PotionEffectType(id);
	}

	public int getId() { return id; }

	@Override
	public String toString() {
		return "PotionEffectType[" + id + "]";
	}
}
