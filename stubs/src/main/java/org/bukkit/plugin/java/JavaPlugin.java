// Stand-in for org.bukkit.plugin.java.JavaPlugin (Bukkit 1.8.8): a plug-in with its name, data folder plugins/<name>, commands and resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private String name;
	private boolean enabled;

	/** Names the plug-in and registers its commands with their aliases, as its plugin.yml would. */
	public void init(String name, Map<String, List<String>> commands) {
		this.name = name;
		commands.forEach((label, aliases) -> {
			PluginCommand command = new PluginCommand(label, this);
			Bukkit.commands.put(label.toLowerCase(), command);
			for (String alias : aliases) Bukkit.commands.put(alias.toLowerCase(), command);
		});
	}

	public final String getName() { return name; }
	public final boolean isEnabled() { return enabled; }
	public final void setEnabled(boolean enabled) { this.enabled = enabled; }

	public File getDataFolder() {
		return new File(Bukkit.root, "plugins/" + name);
	}

	public PluginCommand getCommand(String name) {
		PluginCommand command = Bukkit.commands.get(name.toLowerCase());
		return command != null && command.getName().equalsIgnoreCase(name) ? command : null;
	}

	/** Copies the resource from the plug-in's jar into the data folder; an existing file is kept unless replace is set. */
	public void saveResource(String path, boolean replace) {
		File file = new File(getDataFolder(), path);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			if (file.exists() && !replace) return;
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), in.readAllBytes());
		} catch (IOException e) {
			Bukkit.out.println("Could not save " + file + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
