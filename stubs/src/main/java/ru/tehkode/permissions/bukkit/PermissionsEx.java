// Stand-in for ru.tehkode.permissions.bukkit.PermissionsEx (PermissionsEx): reads plugins/PermissionsEx/permissions.yml at enable.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
	private static PermissionManager manager;

	@Override
	public void onEnable() {
		saveResource("permissions.yml", false);
		// Reads groups and users once, from permissions.yml only, unlike PermissionsEx, which also
		// offers other backends and reloading.
		manager = new PermissionManager(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "permissions.yml")));
	}

	public static PermissionManager getPermissionManager() { return manager; }
	public static PermissionUser getUser(String name) { return manager.getUser(name); }
	public static PermissionUser getUser(Player player) { return manager.getUser(player.getName()); }
}
