// Stand-in for ru.tehkode.permissions.PermissionManager (PermissionsEx): groups and users read from permissions.yml.
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class PermissionManager {
	private final List<PermissionGroup> groups = new ArrayList<>();
	private final ConfigurationSection users;

	/** groups: {name: {weight, prefix}}; users: {name: {group: [names], prefix}}. */
	public PermissionManager(ConfigurationSection config) {
		ConfigurationSection section = config.getConfigurationSection("groups");
		if (section != null) {
			for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) {
				ConfigurationSection g = (ConfigurationSection) e.getValue();
				groups.add(new PermissionGroup(e.getKey(), g.getInt("weight"), g.getString("prefix") == null ? "" : g.getString("prefix")));
			}
		}
		users = config.getConfigurationSection("users") == null ? new ConfigurationSection() : config.getConfigurationSection("users");
	}

	public List<PermissionGroup> getGroupList() { return new ArrayList<>(groups); }

	/** An unlisted user is in the default group; the prefix is the user's own, else that of their first group. */
	public PermissionUser getUser(String name) {
		ConfigurationSection u = null;
		for (Map.Entry<String, Object> e : users.getValues(false).entrySet()) if (e.getKey().equalsIgnoreCase(name)) u = (ConfigurationSection) e.getValue();
		List<String> parents = new ArrayList<>();
		if (u != null && u.get("group") instanceof List) for (Object o : (List<?>) u.get("group")) parents.add(String.valueOf(o));
		if (parents.isEmpty()) parents.add("default");
		String prefix = u == null ? null : u.getString("prefix");
		for (PermissionGroup g : groups) if (prefix == null && g.getName().equals(parents.get(0))) prefix = g.getPrefix();
		return new PermissionUser(parents, prefix == null ? "" : prefix);
	}
}
