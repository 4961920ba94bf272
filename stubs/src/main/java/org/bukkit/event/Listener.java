// Stand-in for org.bukkit.event.Listener (Bukkit 1.8.8).
package org.bukkit.event;

public interface Listener {
}
