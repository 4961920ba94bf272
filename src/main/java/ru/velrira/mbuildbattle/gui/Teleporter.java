/*
 * Offers a window of player heads for teleporting, and a compass item that opens it. Each head is
 * named after a player in the game's player list. A click resolves the player from the head's
 * name, then teleports the clicker to that player's plot spawn, or to the player when they have no
 * plot. updateOpened refills every open teleporter window in place as the player list changes.
 */
package ru.velrira.mbuildbattle.gui;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.Plot;
import ru.velrira.mbuildbattle.utils.Utils;

public class Teleporter {
	
	public static void click(Player pl, ItemStack is) {
		// Empty slots and items without meta are ignored.
		if (is == null || is.getItemMeta() == null) return;

		// fill names each head as reset plus the player name, so stripping colours gives back the
		// name. An item whose name matches no player does nothing.
		Player target = Utils.getPlayer(ChatColor.stripColor(is.getItemMeta().getDisplayName()));
		if (target != null) {
			Plot plot = Plot.getPlotByPlayer(target);
			if(plot == null) {
				pl.teleport(target);
			}
			else {
				// The plot spawn is passed through stuckPrevention together with the plot before
				// the teleport.
				pl.teleport(Game.game.stuckPrevention(plot.getSpawn().getLocation(), plot));
			}
			pl.sendMessage(MessageFormat.format(Lang.getString("game.gui.teleporter.click"), target.getName()));
			
		}
	}
	
	/**
	 * Puts one head per player in getPlayers order, starting at slot 0, as many as the window holds.
	 */
	private static void fill(Inventory inv) {
		int slot = 0;
		
		for (int i = 0; i < Game.game.getPlayers().size() && slot < inv.getSize(); i++) {
			Player pl = Game.game.getPlayers().get(i);
			
			ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short)3); 
			SkullMeta sm = (SkullMeta)is.getItemMeta();
			sm.setOwner(pl.getName());
			sm.setDisplayName(ChatColor.RESET + pl.getName());
			ArrayList<String> lore = new ArrayList<String>();
			lore.add("");
			lore.add(Lang.getString("game.gui.teleporter.lore"));
			
			sm.setLore(lore);
			is.setItemMeta(sm);
			inv.setItem(slot, is);
			slot++;
		}
	}
	
	public static ItemStack item() {
		ItemStack is = new ItemStack(Material.COMPASS);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.teleporter.hand_item_title"));
		is.setItemMeta(im);
		return is;
	}
	
	public static void open(Player pl) {
		if (Gui.getOpen(pl) != null) {
			Gui.close(pl);
		}
		// The window is sized from the current player count. The Gui entry is recorded before
		// openInventory.
		Inventory inv = Bukkit.createInventory(null, Utils.getInventorySize(Game.game.getPlayers().size()), Lang.getString("game.gui.teleporter.title"));
		fill(inv);
		Gui.opened.put(pl, new Gui(Gui.GuiType.SPECTATOR_TELEPORTER));
		pl.openInventory(inv);
	}
	
	public static void updateOpened() {
		for (Player pl : Gui.opened.keySet()) {
			// Only teleporter windows are refreshed; other open windows are skipped.
			if(Gui.opened.get(pl).getType() != Gui.GuiType.SPECTATOR_TELEPORTER) continue;
			
			Inventory inv = pl.getOpenInventory().getTopInventory();
			// Clearing first removes heads of players who have left, since fill writes only as
			// many slots as there are players.
			inv.clear();
			fill(inv);
		}
		
	}
	
	
}
