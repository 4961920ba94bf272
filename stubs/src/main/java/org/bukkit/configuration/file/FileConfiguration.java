// Stand-in for org.bukkit.configuration.file.FileConfiguration (Bukkit 1.8.8): a configuration that is written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	public abstract void save(File file) throws IOException;
}
