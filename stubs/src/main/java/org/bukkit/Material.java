// Stand-in for org.bukkit.Material (Bukkit 1.8.8): the materials that the plug-in names, the records and a few plain blocks, with their 1.8 ids.
package org.bukkit;

/**
 * Only these constants exist, so getMaterial, and Block.getType through it, give null for the
 * other ids that Bukkit 1.8 knows.
 */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), WATER(8), STATIONARY_WATER(9), LAVA(10),
	STATIONARY_LAVA(11), SAND(12), GLASS(20), DISPENSER(23), NOTE_BLOCK(25), BED_BLOCK(26), WOOL(35), YELLOW_FLOWER(37), TNT(46),
	MOB_SPAWNER(52), CHEST(54), WORKBENCH(58), FURNACE(61), BURNING_FURNACE(62), STONE_PLATE(70), WOOD_PLATE(72), ICE(79),
	CACTUS(81), JUKEBOX(84), FENCE(85), TRAP_DOOR(96), IRON_FENCE(101), THIN_GLASS(102), FENCE_GATE(107), NETHER_BRICK(112),
	NETHER_FENCE(113), ENCHANTMENT_TABLE(116), ENDER_CHEST(130), BEACON(138), ANVIL(145), TRAPPED_CHEST(146), GOLD_PLATE(147),
	IRON_PLATE(148), DAYLIGHT_DETECTOR(151), HOPPER(154), DROPPER(158), STAINED_CLAY(159), STAINED_GLASS_PANE(160),
	BARRIER(166), IRON_TRAPDOOR(167), DOUBLE_PLANT(175), DAYLIGHT_DETECTOR_INVERTED(178), SPRUCE_FENCE_GATE(183),
	BIRCH_FENCE_GATE(184), JUNGLE_FENCE_GATE(185), DARK_OAK_FENCE_GATE(186), ACACIA_FENCE_GATE(187), SPRUCE_FENCE(188),
	BIRCH_FENCE(189), JUNGLE_FENCE(190), DARK_OAK_FENCE(191), ACACIA_FENCE(192),
	ARROW(262), DIAMOND_SWORD(276), GOLDEN_APPLE(322), BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), MINECART(328),
	REDSTONE(331), SNOW_BALL(332), BOAT(333), BOOK(340), SLIME_BALL(341), STORAGE_MINECART(342), POWERED_MINECART(343),
	EGG(344), COMPASS(345), WATCH(347), INK_SACK(351), BED(355), SHEARS(359), POTION(373), BLAZE_POWDER(377),
	BREWING_STAND(379), CAULDRON(380), EYE_OF_ENDER(381), EXP_BOTTLE(384), BOOK_AND_QUILL(386), EMERALD(388),
	ITEM_FRAME(389), SKULL_ITEM(397), FIREWORK(401), EXPLOSIVE_MINECART(407), HOPPER_MINECART(408), ARMOR_STAND(416),
	LEASH(420), NAME_TAG(421), COMMAND_MINECART(422),
	GOLD_RECORD(2256), GREEN_RECORD(2257), RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261), RECORD_7(2262),
	RECORD_8(2263), RECORD_9(2264), RECORD_10(2265), RECORD_11(2266), RECORD_12(2267);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() { return id; }
	public boolean isBlock() { return id < 256; }
	public boolean isRecord() { return id >= 2256; }

	/** As in 1.8, plates, fences and panes count as solid; air, liquids and plants don't. */
	public boolean isSolid() {
		switch (this) {
			case AIR: case SAPLING: case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case YELLOW_FLOWER: case DOUBLE_PLANT:
				return false;
			default:
				return isBlock();
		}
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) if (m.id == id) return m;
		return null;
	}

	/**
	 * Unlike Bukkit, spaces and other non-word characters are not normalised, so "gold record"
	 * gives null here.
	 */
	public static Material matchMaterial(String name) {
		try {
			return getMaterial(Integer.parseInt(name));
		} catch (NumberFormatException e) {
			try {
				return valueOf(name.toUpperCase());
			} catch (IllegalArgumentException e2) {
				return null;
			}
		}
	}
}
