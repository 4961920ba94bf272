package ru.velrira.mbuildbattle;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The YAML files in the plugin's data folder. A missing file is first copied from the jar, as
 * Lang.init does for messages.properties.
 */
public class Config {
	public static FileConfiguration get(String file) {
		File f = new File(Main.plugin.getDataFolder(), file);
		if(!f.exists()) Main.plugin.saveResource(file, false);
		return YamlConfiguration.loadConfiguration(f);
	}

	public static void save(FileConfiguration config, String file) {
		try {
			config.save(new File(Main.plugin.getDataFolder(), file));
		} catch(IOException e) {
			Logger.error("Could not save " + file + ": " + e);
		}
	}
}
