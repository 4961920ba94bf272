/*
 * Holds one toolbox button: the item shown in its slot and the action string that ToolBox acts on.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ToolBoxButton {
    private Material material;
    private byte data;
    private String name;
    private List<String> lore;
    private String action;
    private ItemStack item;

    public ToolBoxButton(Material material, byte data, String name, String[] lore, String action) {
        this.material = material;
        this.data = data;
        this.name = name;
        // Each lore line is prefixed with ChatColor.RESET.
        this.lore = Arrays.stream(lore).map(x -> ChatColor.RESET + x).collect(Collectors.toList());
        this.action = action;
    }

    /**
     * Without a data argument, the data field keeps its default of 0.
     */
    public ToolBoxButton(Material material, String name, String[] lore, String action) {
        this.material = material;
        this.name = name;
        this.lore = Arrays.stream(lore).map(x -> ChatColor.RESET + x).collect(Collectors.toList());
        this.action = action;
    }

    @SuppressWarnings("deprecation")
    public String getAction() {
        return action;
    }

    public Material getMaterial() {
        return material;
    }

    public byte getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    /**
     * Builds the item on the first call and returns that same instance afterwards. Its display
     * name also starts with ChatColor.RESET, and isSimilar compares meta, so ToolBox.interact
     * matches a held item only if its name and lore equal these.
     */
    @SuppressWarnings("deprecation")
    public ItemStack getItem() {
        if(item == null) {
            item = new ItemStack(material, 1, data);
            ItemMeta im = item.getItemMeta();
            im.setDisplayName(ChatColor.RESET + name);
            im.setLore(lore);
            item.setItemMeta(im);
        }

        return item;
    }
}
