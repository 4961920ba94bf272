/*
 * Builds an 18-slot toolbox page with three weather buttons and one back button; the constructor
 * sets the player, size, type and a title from Lang, then stores the map that get() returns.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Lang;

class WeatherItems extends Items {
    public WeatherItems(Player player, ToolBoxType type) {
        this.player = player;
        this.size = 18;
        this.type = type;
        this.name = Lang.getString("game.gui.toolbox.weather.title");
        this.buttons = get();
    }

    @Override
    protected HashMap<Integer, ToolBoxButton> get() {
        // Each call makes a new map keyed by slot index, and all four keys (3, 4, 5, 13) fall
        // below the size of 18.
        HashMap<Integer, ToolBoxButton> buttons = new HashMap<>();

        buttons.put(3, new ToolBoxButton(Material.WATER_BUCKET, "§eДождь", new String[0], "weather rain"));
        buttons.put(4, new ToolBoxButton(Material.SNOW_BALL, "§eСнег", new String[0], "weather snow"));
        buttons.put(5, new ToolBoxButton(Material.DOUBLE_PLANT, "§eСолнечно", new String[0], "weather sun"));
        buttons.put(13, new ToolBoxButton(Material.ARROW, "§eВ главное меню", new String[0], "open main"));

        return buttons;
    }
}
