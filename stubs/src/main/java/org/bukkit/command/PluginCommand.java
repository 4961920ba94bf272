// Stand-in for org.bukkit.command.PluginCommand (Bukkit 1.8.8): a command of a plug-in, run by its executor (the plug-in itself unless one is set).
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin owner) {
		super(name);
		this.owner = owner;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owner : executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return owner.isEnabled() && executor.onCommand(sender, this, label, args);
	}
}
