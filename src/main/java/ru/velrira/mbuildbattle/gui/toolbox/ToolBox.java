/*
 * Opens and runs the plot toolbox inventory. open() builds a page with Items.build, stores it in
 * the cache for the player and records a PLOT_TOOLBOX Gui entry holding the page type's name.
 * click() looks up the clicked slot's action in that cache, applies it to the player's plot and
 * then rebuilds the open page through updateOpened(). interact() handles placing an effect item
 * the player holds.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import javafx.util.Pair;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.core.Plot;
import ru.velrira.mbuildbattle.gui.Gui;

public class ToolBox {
    /**
     * Holds one page per player, replaced on every open() and updateOpened(); fill() and click()
     * read it.
     */
    public static HashMap<Player, Items> cache = new HashMap<>();

    public static void click(Player pl, int slot, ItemStack current, ItemStack cursor) {
        Items items = cache.get(pl);
        if(items == null || items.buttons.get(slot) == null)
            return;

        String action = items.buttons.get(slot).getAction();
        if(action == null)
            return;

        Plot plot = Plot.getPlotByPlayer(pl);
        if(plot == null)
            return;

        // Actions take the form "<verb> <argument>" and are split on spaces, so "time 21000" gives
        // args ["time", "21000"]; "floor" and "music" have no argument.
        String[] args = action.split(" ");

        if (args[0].equalsIgnoreCase("open"))
            open(pl, ToolBoxType.getByName(args[1]));

        if(args[0].equalsIgnoreCase("weather"))
            plot.setWeather(Weather.getByName(args[1]));

        if(args[0].equalsIgnoreCase("time"))
            plot.setTime(Long.parseLong(args[1]));

        // An empty cursor clears the floor; otherwise the cursor item is taken only when
        // plot.setFloor accepts it.
        if(args[0].equalsIgnoreCase("floor")) {
            if(cursor == null || cursor.getType() == Material.AIR)
                plot.setFloor(null);
            else if(plot.setFloor(cursor))
                pl.setItemOnCursor(null);
        }

        if(args[0].equalsIgnoreCase("music")) {
            if(cursor == null || cursor.getType() == Material.AIR)
                plot.setMusic(null);
            else if(cursor.getType().isRecord()) {
                plot.setMusic(cursor);
                pl.setItemOnCursor(null);
            }
        }

        // A non-clear effect copies the clicked item into the first empty hotbar slot. If a
        // similar item is already in slots 0 to 8, the method returns before the page is
        // refreshed.
        if(args[0].equalsIgnoreCase("effect")) {
            if(!args[1].equalsIgnoreCase("clear")) {
                for(int i = 0; i < 9; i++) {
                    if(pl.getInventory().getItem(i) != null && pl.getInventory().getItem(i).isSimilar(current))
                        return;
                }

                for(int i = 0; i < 9; i++) {
                    if(pl.getInventory().getItem(i) == null) {
                        pl.getInventory().setItem(i, current);
                        break;
                    }
                }
            } else
                plot.clearEffects();
        }

        updateOpened(pl);
    }

    private static void fill(Player pl, Inventory inv){
        Items items = cache.get(pl);
        for(Integer i : items.buttons.keySet()){
            inv.setItem(i, items.buttons.get(i).getItem());
        }
    }

    public static ItemStack item() {
        ItemStack is = new ItemStack(Material.BLAZE_POWDER);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.toolbox.hand_item_title"));
        is.setItemMeta(im);
        return is;
    }

    /**
     * Returns true when the given item matches any effects-page button, meaning it was a toolbox
     * item and was handled. An effect is added at loc only while the plot holds fewer than 15.
     */
    public static boolean interact(Player pl, ItemStack is, Location loc) {
        Items items = Items.build(pl, ToolBoxType.EFFECTS);

        for(ToolBoxButton but : items.buttons.values()) {
            if(but.getItem().isSimilar(is)) {
                String[] args = but.getAction().split(" ");
                Plot p = Plot.getPlotByPlayer(pl);
                if(p == null)
                    return true;

                if(p.getEffects().size() >= 15) {
                    pl.sendMessage(Lang.getString("game.gui.toolbox.max_effects"));
                    return true;
                }

                if(args[0].equalsIgnoreCase("effect"))
                    p.getEffects().add(new Pair<>(loc, ToolBoxEffect.getByName(args[1])));

                return true;
            }
        }

        return false;
    }

    public static void open(Player pl, ToolBoxType type) {
        if(Gui.getOpen(pl) != null) Gui.close(pl);

        Items items = Items.build(pl, type);
        // The page must be cached before fill() runs, because fill() reads it back from the cache.
        cache.put(pl, items);

        Inventory inv = Bukkit.createInventory(null, items.size, items.name);
        fill(pl, inv);

        Gui.opened.put(pl, new Gui(Gui.GuiType.PLOT_TOOLBOX, type.name()));
        pl.openInventory(inv);
    }

    public static void updateOpened(Player pl) {
        if(Gui.opened.get(pl).getType() != Gui.GuiType.PLOT_TOOLBOX) return;
        // Rebuilds from the stored page name, so new plot state, such as a changed time or floor,
        // appears in the inventory that is already open.
        cache.put(pl, Items.build(pl, ToolBoxType.getByName(Gui.opened.get(pl).getName())));
        fill(pl, pl.getOpenInventory().getTopInventory());
    }
}
