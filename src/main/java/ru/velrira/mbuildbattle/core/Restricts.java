/*
 * Holds fixed lists of entity types and materials used as allow and block lists, each built fresh
 * on every call. Every method returns a new ArrayList filled by double-brace initialisation, an
 * anonymous subclass whose instance block calls add, so a caller that changes its copy affects no
 * other caller. Plot.setFloor rejects any material in blockedFloor even if it is a solid block.
 * Some entries appear in more than one list, such as ARMOR_STAND in both interaction lists and
 * ITEM_FRAME as both an entity type and a material.
 */
package ru.velrira.mbuildbattle.core;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class Restricts {
    /**
     * Entity types in this list; a new list is built each call, so repeated contains checks
     * allocate each time.
     */
    public static ArrayList<EntityType> allowedSpawn() {
        return new ArrayList<EntityType>() {{
            add(EntityType.ENDER_PEARL);
            add(EntityType.ARROW);
            add(EntityType.DROPPED_ITEM);
            add(EntityType.FALLING_BLOCK);
            add(EntityType.EXPERIENCE_ORB);
            add(EntityType.FISHING_HOOK);
            add(EntityType.FIREWORK);
            add(EntityType.PRIMED_TNT);
            add(EntityType.THROWN_EXP_BOTTLE);
            add(EntityType.WEATHER);
            add(EntityType.SPLASH_POTION);
            add(EntityType.ITEM_FRAME);
            add(EntityType.LIGHTNING);
            add(EntityType.PAINTING);
        }};
    }
    /**
     * Item materials in this list, among them minecarts, boats, throwables, books, potions, shears
     * and ink sacks.
     */
    public static ArrayList<Material> blockedInteractWithItem() {
        return new ArrayList<Material>() {{
            add(Material.MINECART);
            add(Material.COMMAND_MINECART);
            add(Material.EXPLOSIVE_MINECART);
            add(Material.HOPPER_MINECART);
            add(Material.POWERED_MINECART);
            add(Material.STORAGE_MINECART);
            add(Material.BOAT);
            add(Material.ITEM_FRAME);
            add(Material.ARMOR_STAND);
            add(Material.EYE_OF_ENDER);
            add(Material.SNOW_BALL);
            add(Material.EGG);
            add(Material.EXP_BOTTLE);
            add(Material.BOOK);
            add(Material.BOOK_AND_QUILL);
            add(Material.POTION);
            add(Material.NAME_TAG);
            add(Material.LEASH);
            add(Material.SHEARS);
            add(Material.INK_SACK);
        }};
    }
    /**
     * Block materials in this list, mostly containers, crafting and brewing blocks, TNT and beds.
     */
    public static ArrayList<Material> blockedInteractWithBlock() {
        return new ArrayList<Material>() {{
            add(Material.TNT);
            add(Material.BED_BLOCK);
            add(Material.ARMOR_STAND);
            add(Material.DISPENSER);
            add(Material.DROPPER);
            add(Material.WORKBENCH);
            add(Material.FURNACE);
            add(Material.BURNING_FURNACE);
            add(Material.ANVIL);
            add(Material.ENCHANTMENT_TABLE);
            add(Material.BREWING_STAND);
            add(Material.CAULDRON);
            add(Material.JUKEBOX);
            add(Material.CHEST);
            add(Material.ENDER_CHEST);
            add(Material.TRAPPED_CHEST);
        }};
    }
    /**
     * Checked by Plot.setFloor after isBlock and isSolid, so these materials are refused even
     * though they count as solid blocks, such as fences, pressure plates, trapdoors, panes and
     * container blocks.
     */
    public static ArrayList<Material> blockedFloor() {
        return new ArrayList<Material>() {{
            add(Material.CHEST);
            add(Material.ENDER_CHEST);
            add(Material.TRAPPED_CHEST);
            add(Material.HOPPER);
            add(Material.DISPENSER);
            add(Material.DROPPER);
            add(Material.WORKBENCH);
            add(Material.FURNACE);
            add(Material.BURNING_FURNACE);
            add(Material.ANVIL);
            add(Material.CACTUS);
            add(Material.BEACON);
            add(Material.JUKEBOX);
            add(Material.NOTE_BLOCK);
            add(Material.ENCHANTMENT_TABLE);
            add(Material.WOOD_PLATE);
            add(Material.STONE_PLATE);
            add(Material.IRON_PLATE);
            add(Material.GOLD_PLATE);
            add(Material.DAYLIGHT_DETECTOR);
            add(Material.DAYLIGHT_DETECTOR_INVERTED);
            add(Material.TRAP_DOOR);
            add(Material.IRON_TRAPDOOR);
            add(Material.FENCE);
            add(Material.ACACIA_FENCE);
            add(Material.BIRCH_FENCE);
            add(Material.DARK_OAK_FENCE);
            add(Material.IRON_FENCE);
            add(Material.JUNGLE_FENCE);
            add(Material.NETHER_FENCE);
            add(Material.SPRUCE_FENCE);
            add(Material.FENCE_GATE);
            add(Material.ACACIA_FENCE_GATE);
            add(Material.BIRCH_FENCE_GATE);
            add(Material.DARK_OAK_FENCE_GATE);
            add(Material.JUNGLE_FENCE_GATE);
            add(Material.SPRUCE_FENCE_GATE);
            add(Material.STAINED_GLASS_PANE);
            add(Material.THIN_GLASS);
        }};
    }
    /**
     * Shortest list; HOPPER and BEACON also appear in blockedFloor.
     */
    public static ArrayList<Material> blockedPlace() {
        return new ArrayList<Material>() {{
            add(Material.HOPPER);
            add(Material.BEACON);
            add(Material.SAPLING);
        }};
    }
}
