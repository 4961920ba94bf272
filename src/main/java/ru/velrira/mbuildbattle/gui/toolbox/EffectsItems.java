/*
 * Builds the six-row effects page of the plot toolbox, mapping inventory slots to buttons whose
 * actions start with "effect" or "open". The constructor fills the shared fields from Items and
 * then calls get(), so get() runs once per instance. ToolBox.click later reads each button's
 * action, and ToolBox.interact rebuilds this page to recognise an effect item the player is
 * holding.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Lang;

class EffectsItems extends Items {

    @SuppressWarnings("deprecation")
    public EffectsItems(Player player, ToolBoxType type) {
        this.player = player;
        // Six rows of nine give 54 slots, indexes 0 to 53, and every key used in get() lies in
        // that range.
        this.size = 6 * 9;
        this.type = type;
        this.name = Lang.getString("game.gui.toolbox.effects.title");
        this.buttons = get();
    }

    @SuppressWarnings("deprecation")
    protected HashMap<Integer, ToolBoxButton> get() {
        HashMap<Integer, ToolBoxButton> buttons = new HashMap<>();

        // Effect buttons sit in rows one to three and skip the edge columns: slot 10 is row 1,
        // column 1 (10 = 1 * 9 + 1). The word after "effect" goes through ToolBoxEffect.getByName,
        // so it must match a constant name, ignoring case.
        buttons.put(10, new ToolBoxButton(Material.SLIME_BALL, "§eСлизь", new String[0], "effect slime"));
        buttons.put(11, new ToolBoxButton(Material.LAVA_BUCKET, "§eЛава", new String[0], "effect lava"));
        buttons.put(12, new ToolBoxButton(Material.WATER_BUCKET, "§eВода", new String[0], "effect water"));
        buttons.put(13, new ToolBoxButton(Material.JUKEBOX, "§eНоты", new String[0], "effect note"));
        buttons.put(14, new ToolBoxButton(Material.GOLDEN_APPLE, "§eСердечки", new String[0], "effect heart"));
        buttons.put(15, new ToolBoxButton(Material.EMERALD, "§eСчастливый житель", new String[0], "effect happy"));
        buttons.put(16, new ToolBoxButton(Material.BLAZE_POWDER, "§eОгонь", new String[0], "effect flame"));

        buttons.put(19, new ToolBoxButton(Material.ENCHANTMENT_TABLE, "§eЗаклинание", new String[0], "effect spell"));
        buttons.put(20, new ToolBoxButton(Material.WATER_BUCKET, "§eОблака", new String[0], "effect clouds"));
        buttons.put(21, new ToolBoxButton(Material.MOB_SPAWNER, "§eИскры", new String[0], "effect sparkles"));
        buttons.put(22, new ToolBoxButton(Material.TNT, "§eВзрыв", new String[0], "effect explosion"));
        buttons.put(23, new ToolBoxButton(Material.DIAMOND_SWORD, "§eКриты", new String[0], "effect crit"));
        buttons.put(24, new ToolBoxButton(Material.BOAT, "§eМагия", new String[0], "effect magic"));
        buttons.put(25, new ToolBoxButton(Material.NETHER_BRICK, "§eЗлой житель", new String[0], "effect angry"));

        buttons.put(28, new ToolBoxButton(Material.REDSTONE, "§eРедстоун", new String[0], "effect redstone"));
        buttons.put(29, new ToolBoxButton(Material.SNOW_BALL, "§eСнег", new String[0], "effect snowball"));

        // The back and clear buttons sit in row 4 (40 = 4 * 9 + 4 and 41 = 4 * 9 + 5).
        buttons.put(40, new ToolBoxButton(Material.ARROW, "§eВ главное меню", new String[0], "open main"));
        buttons.put(41, new ToolBoxButton(Material.BARRIER, "§cУдалить все эффекты", new String[0], "effect clear"));
        return buttons;
    }
}
