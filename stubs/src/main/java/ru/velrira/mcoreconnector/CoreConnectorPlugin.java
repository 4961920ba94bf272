// Stand-in for the mCoreConnector plug-in: its config names this server; the console command "core connect" fires CoreConnectedEvent.
package ru.velrira.mcoreconnector;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import ru.velrira.mcoreconnector.bukkit.events.CoreConnectedEvent;

public class CoreConnectorPlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		File file = new File(getDataFolder(), "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		if (config.getString("name") == null) {
			config.set("name", "bb-1");
			try {
				config.save(file);
			} catch (IOException e) {
				e.printStackTrace(Bukkit.out);
			}
		}
		new CoreConnector(config.getString("name"));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 1 || !args[0].equalsIgnoreCase("connect")) return false;
		sender.sendMessage("[mCoreConnector] connected to the core");
		Bukkit.getPluginManager().callEvent(new CoreConnectedEvent());
		return true;
	}
}
