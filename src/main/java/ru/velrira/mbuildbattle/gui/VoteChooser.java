/*
 * Offers the five vote items shown during voting, and records a player's choice for the plot being
 * voted on. Each VoteType carries its points, a title read from Lang when the enum is first used,
 * and the data value of its wool item. A later choice replaces an earlier one.
 */
package ru.velrira.mbuildbattle.gui;

import java.text.MessageFormat;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.core.GamePlayer;

public class VoteChooser {
	
	public static void click(Player pl, VoteType type) {
		GamePlayer gp = GamePlayer.getByPlayer(pl);
		// Choices are ignored once the current plot's vote_points is above zero.
		if(Game.game.vote_current.vote_points > 0) return;
		
		// The owner of the plot being voted on cannot vote for it.
		if (Game.game.vote_current.getPlayer() == pl) {
			pl.sendMessage(Lang.getString("game.gui.vote_chooser.self_vote"));
			return;
		}
		
		gp.vote = type;
		pl.sendMessage(MessageFormat.format(Lang.getString("game.gui.vote_chooser.success"), type.getItemTitle()));
		
	}
	
	public static ItemStack item(VoteType type) {
		// The wool data value comes from the type, and the title is prefixed with reset.
		// GuiListener recognises the item by matching it against a fresh copy.
		ItemStack is = new ItemStack(Material.WOOL, 1, (byte)type.getData());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.RESET + type.getItemTitle());
		is.setItemMeta(im);
		return is;
	}
	
	
	/**
	 * Points run from 1 for VERY_BAD to 5 for VERY_GOOD.
	 */
	public enum VoteType {
		VERY_BAD(1, Lang.getString("game.gui.vote_chooser.votes.very_bad"), 14),
		BAD(2, Lang.getString("game.gui.vote_chooser.votes.bad"), 1),
		MEDIUM(3, Lang.getString("game.gui.vote_chooser.votes.medium"), 9),
		GOOD(4, Lang.getString("game.gui.vote_chooser.votes.good"), 4),
		VERY_GOOD(5, Lang.getString("game.gui.vote_chooser.votes.very_good"), 5),
		;
		
		private int points;
		private String item_title;
		private int data;
		
		VoteType(int points, String item_title, int data) {
			this.points = points;
			this.item_title = item_title;
			this.data = data;
		}
		
		public int getPoints() { return points; }
		public String getItemTitle() { return item_title; }
		public int getData() { return data; }
		
	}
	
	
}
