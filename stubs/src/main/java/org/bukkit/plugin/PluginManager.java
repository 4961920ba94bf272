// Stand-in for org.bukkit.plugin.PluginManager (Bukkit 1.8.8): plug-ins by name, and the @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Knows plug-ins only once enabled, unlike Bukkit.
 */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	/** Enables the plug-in; an error in onEnable is printed and leaves it disabled. */
	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		Bukkit.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			Bukkit.out.println("Error occurred while enabling " + plugin.getName());
			e.printStackTrace(Bukkit.out);
			disablePlugin(plugin);
		}
	}

	/** onDisable, then its listeners and tasks are dropped. */
	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) return;
		Bukkit.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			Bukkit.out.println("Error occurred while disabling " + plugin.getName());
			e.printStackTrace(Bukkit.out);
		}
		plugin.setEnabled(false);
		handlers.removeIf(h -> h[0] == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	public void disablePlugins() {
		List<JavaPlugin> list = new ArrayList<>(plugins.values());
		Collections.reverse(list);
		for (JavaPlugin plugin : list) disablePlugin(plugin);
	}

	/**
	 * Only public methods, a disabled plug-in allowed and no priority; Bukkit also finds private
	 * handlers, rejects disabled plug-ins and orders by priority.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(new Object[] {plugin, listener, m});
		}
	}

	/** Each handler that takes the event's class or a superclass of it, in the order they were registered. */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			// Bukkit instead needs a handler list on the parameter class or its ancestors.
			if (!m.getParameterTypes()[0].isInstance(event)) continue;
			try {
				m.invoke(h[1], event);
			} catch (InvocationTargetException e) {
				Bukkit.out.println("Could not pass event " + event.getEventName() + " to " + ((Plugin) h[0]).getName());
				e.getCause().printStackTrace(Bukkit.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
