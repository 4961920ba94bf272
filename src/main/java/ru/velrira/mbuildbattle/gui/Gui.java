/*
 * Records which custom window each player has open, and places the hotbar control items for the
 * lobby, spectator, playing and voting phases. The static opened map is shared with the listener
 * and window classes. Entries are removed by close or closeAll before the inventory is closed.
 */
package ru.velrira.mbuildbattle.gui;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.gui.toolbox.ToolBox;

public class Gui {

	/**
	 * Maps each player to the window they have open. Entries are added by the window classes when
	 * they open one and removed on close.
	 */
	public static HashMap<Player, Gui> opened = new HashMap<Player, Gui>();
	private GuiType type;
	/**
	 * Set only by the two-argument constructor, otherwise null.
	 */
	private String name;
	
	public static enum GuiType {
		SPECTATOR_TELEPORTER,
		PLOT_TOOLBOX;
	}
	
	public Gui(GuiType type) {
		this.type = type;
	}
	public Gui(GuiType type, String name) {
		this.type = type;
		this.name = name;
	}
	
	
	
	/**
	 * The entry is removed before closeInventory, so the close event that follows finds no open
	 * Gui.
	 */
	public static void close(Player pl) {
		opened.remove(pl);
		pl.closeInventory();
	}
	public static void closeAll() {
		// Removing through the iterator before closing means the close handler's own removal finds
		// nothing to change while the map is being iterated.
		for (Iterator<Player> iterator = opened.keySet().iterator(); iterator.hasNext();) {
			Player pl = iterator.next();
			iterator.remove();
			pl.closeInventory();
		}
	}
	public static ItemStack filler() {
		return new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
	}
	public static Gui getOpen(Player pl) {
		return opened.get(pl);
	}
	
	public static ItemStack leaveFromServer() {
		ItemStack is = new ItemStack(Material.SLIME_BALL);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.RESET + Lang.getString("game.gui.lobby.hand_item_title"));
		is.setItemMeta(im);
		return is;
	}
	
	
	public static void setLobbyItems(Player pl) {
		updateLobbyItems(pl);
	}
	
	public static void updateLobbyItems(Player pl) {
		setItem(pl, leaveFromServer(), 8);
	}
	
	public static void updateSpectatorItems(Player pl) {
		setItem(pl, Teleporter.item(), 0);
		setItem(pl, leaveFromServer(), 8);
	}
	public static void updatePlayingItems(Player pl) {
		setItem(pl, ToolBox.item(), 8);
	}
	
	public static void updateVotingItems(Player pl) {
		setItem(pl, VoteChooser.item(VoteChooser.VoteType.VERY_BAD), 0);
		setItem(pl, VoteChooser.item(VoteChooser.VoteType.BAD), 1);
		setItem(pl, VoteChooser.item(VoteChooser.VoteType.MEDIUM), 2);
		setItem(pl, VoteChooser.item(VoteChooser.VoteType.GOOD), 3);
		setItem(pl, VoteChooser.item(VoteChooser.VoteType.VERY_GOOD), 4);
	}
	
	
	/**
	 * Writes the slot only when its item differs by isSimilar. Repeated updates therefore leave an
	 * identical item in place.
	 */
	public static void setItem(Player pl, ItemStack is, int slot) {
		if (!is.isSimilar(pl.getInventory().getItem(slot))) {
			pl.getInventory().setItem(slot, is);
		}
	}
	
	public String getName() { return name; }
    public GuiType getType() { return type; }
	
}
