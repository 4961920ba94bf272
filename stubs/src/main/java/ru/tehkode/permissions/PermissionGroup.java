// Stand-in for ru.tehkode.permissions.PermissionGroup (PermissionsEx): a group's name, weight and prefix.
package ru.tehkode.permissions;

public class PermissionGroup {
	private final String name, prefix;
	private final int weight;

	public PermissionGroup(String name, int weight, String prefix) {
		this.name = name;
		this.weight = weight;
		this.prefix = prefix;
	}

	public String getName() { return name; }
	public int getWeight() { return weight; }
	public String getPrefix() { return prefix; }
}
