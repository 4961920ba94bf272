// Stand-in for ru.tehkode.permissions.PermissionUser (PermissionsEx): a user's parent groups and prefix.
package ru.tehkode.permissions;

import java.util.List;

public class PermissionUser {
	private final List<String> parents;
	private final String prefix;

	public PermissionUser(List<String> parents, String prefix) {
		this.parents = parents;
		this.prefix = prefix;
	}

	public List<String> getParentIdentifiers() { return parents; }
	public String getPrefix() { return prefix; }
}
