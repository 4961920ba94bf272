/*
 * Abstract base for one toolbox page: its owner, title, inventory size, page type and
 * slot-to-button map, all filled by each subclass constructor.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import org.bukkit.entity.Player;

abstract class Items {
    public Player player;
    public String name;
    public int size;
    public ToolBoxType type;
    public HashMap<Integer, ToolBoxButton> buttons;

    /**
     * Picks the page class by type; types without their own case, such as HEADS or BIOME, get the
     * main page.
     */
    public static Items build(Player player, ToolBoxType type) {
        switch (type) {
            case MAIN:
                return new MainItems(player, type);
            case EFFECTS:
                return new EffectsItems(player, type);
            case WEATHER:
                return new WeatherItems(player, type);
            case TIME:
                return new TimeItems(player, type);
            default:
                return new MainItems(player, type);
        }
    }

    protected abstract HashMap<Integer, ToolBoxButton> get();
}
