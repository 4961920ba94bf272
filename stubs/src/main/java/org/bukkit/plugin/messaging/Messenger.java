// Stand-in for org.bukkit.plugin.messaging.Messenger (Bukkit 1.8.8): the plug-in channels registered for sending.
package org.bukkit.plugin.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
	private final Set<String> outgoing = new LinkedHashSet<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(plugin.getName() + ":" + channel);
	}
}
