// Stand-in for org.bukkit.command.Command (Bukkit 1.8.8).
package org.bukkit.command;

/**
 * Not abstract, unlike Bukkit's Command.
 */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() { return name; }
}
