/*
 * Builds the five-row main toolbox page for the player's plot. It has buttons that open the
 * weather, time and effects pages, and two slots that show and change the plot's floor and music.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.core.Plot;

class MainItems extends Items {

    @SuppressWarnings("deprecation")
    public MainItems(Player player, ToolBoxType type) {
        this.player = player;
        this.size =  5 * 9;
        this.type = type;
        this.name = Lang.getString("game.gui.toolbox.main.title");
        this.buttons = get();
    }

    @SuppressWarnings("deprecation")
    protected HashMap<Integer, ToolBoxButton> get() {
        Plot plot = Plot.getPlotByPlayer(player);
        HashMap<Integer, ToolBoxButton> buttons = new HashMap<>();

        // With no plot for the player the page stays empty, so ToolBox.click finds no button in
        // any slot.
        if(plot == null)
            return buttons;

        buttons.put(10, new ToolBoxButton(Material.YELLOW_FLOWER, "§aПогода", new String[] {"§7Изменить погоду", "§7вашего участка"}, "open weather"));
        buttons.put(12, new ToolBoxButton(Material.WATCH, "§aВремя", new String[] {"§7Изменить время", "§7вашего участка"}, "open time"));

        // The floor button shows the plot's current floor type and durability, with the durability
        // cast to a byte for the data value; with no floor set it shows stained clay with data 1.
        buttons.put(14, new ToolBoxButton(plot.getFloor() == null ? Material.STAINED_CLAY : plot.getFloor().getType(), (byte) (plot.getFloor() == null ? (short)1 : plot.getFloor().getDurability()), "§aПол", new String[] {"§7Положите сюда блок", "§7чтобы изменить пол"}, "floor"));
        buttons.put(16, new ToolBoxButton(Material.BLAZE_POWDER, "§aЭффекты", new String[] {"§7Установить эффекты", "§7на ваш участок"}, "open effects"));

        buttons.put(31, new ToolBoxButton(plot.getMusic() == null ? Material.JUKEBOX : plot.getMusic(), "§aМузыка", new String[] {"§7Вставьте пластинку", "§7чтобы включить музыку"}, "music"));

        return buttons;
    }
}
