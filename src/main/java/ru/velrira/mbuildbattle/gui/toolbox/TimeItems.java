/*
 * Builds the two-row time page: one clay button per three in-game hours, plus a back arrow. Each
 * time button carries a "time <ticks>" action, which ToolBox.click parses with Long.parseLong.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.core.Plot;

class TimeItems extends Items {

    @SuppressWarnings("deprecation")
    public TimeItems(Player player, ToolBoxType type) {
        this.player = player;
        // Two rows give 18 slots; the time buttons fill the first row (slots 0 to 8), and the back
        // arrow sits in the middle of the second row at slot 13.
        this.size =  2 * 9;
        this.type = type;
        this.name = Lang.getString("game.gui.toolbox.time_title");
        this.buttons = get();
    }

    @SuppressWarnings("deprecation")
    protected HashMap<Integer, ToolBoxButton> get() {
        Plot plot = Plot.getPlotByPlayer(player);
        HashMap<Integer, ToolBoxButton> buttons = new HashMap<>();

        if(plot == null)
            return buttons;

        // The button whose tick value equals the plot's current time gets data 5, and the others
        // get data 1. Each step is 3 hours and 3000 ticks, starting with "06:00" at 0, so "00:00"
        // is 18000. Slots 0 and 8 both carry 18000, so they are marked together.
        buttons.put(0, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 18000 ? (byte)5 : (byte)1,  "§e00:00", new String[] {}, "time 18000"));
        buttons.put(1, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 21000 ? (byte)5 : (byte)1, "§e03:00", new String[] {}, "time 21000"));
        buttons.put(2, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 0 ? (byte)5 : (byte)1, "§e06:00", new String[] {}, "time 0"));
        buttons.put(3, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 3000 ? (byte)5 : (byte)1, "§e09:00", new String[] {}, "time 3000"));
        buttons.put(4, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 6000 ? (byte)5 : (byte)1, "§e12:00", new String[] {}, "time 6000"));
        buttons.put(5, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 9000 ? (byte)5 : (byte)1, "§e15:00", new String[] {}, "time 9000"));
        buttons.put(6, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 12000 ? (byte)5 : (byte)1, "§e18:00", new String[] {}, "time 12000"));
        buttons.put(7, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 15000 ? (byte)5 : (byte)1, "§e21:00", new String[] {}, "time 15000"));
        buttons.put(8, new ToolBoxButton(Material.STAINED_CLAY, plot.getTime() == 18000 ? (byte)5 : (byte)1, "§e24:00", new String[] {}, "time 18000"));
        buttons.put(13, new ToolBoxButton(Material.ARROW, "§eВ главное меню", new String[] {}, "open main"));

        return buttons;
    }
}
