package ru.velrira.mbuildbattle;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /leave: the player leaves the server as with the lobby's leave item; the quit flow does the rest.
 */
public class LeaveCommand implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Lang.getString("cmd.only_players"));
			return true;
		}

		((Player) sender).kickPlayer("");
		return true;
	}
}
