package ru.velrira.mbuildbattle.utils;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Utils {
	/**
	 * The online player of exactly that name, or null.
	 */
	public static Player getPlayer(String name) {
		return Bukkit.getPlayerExact(name);
	}

	/**
	 * Chat position 2 is the action bar above the hotbar.
	 */
	public static void sendActionBar(Player pl, String message) {
		((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(new ChatComponentText(message), (byte) 2));
	}

	/**
	 * 75 seconds give "1:15".
	 */
	public static String toMS(int seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Rows of 9 that hold the items: at least one row, at most six.
	 */
	public static int getInventorySize(int items) {
		return Math.min(54, Math.max(9, (items + 8) / 9 * 9));
	}
}
