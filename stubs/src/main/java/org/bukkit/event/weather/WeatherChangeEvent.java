// Stand-in for org.bukkit.event.weather.WeatherChangeEvent (Bukkit 1.8.8).
package org.bukkit.event.weather;

import org.bukkit.event.Event;

/**
 * Lacks getWorld, unlike Bukkit's.
 */
public class WeatherChangeEvent extends Event {
	private final boolean to;

	public WeatherChangeEvent(boolean to) {
		this.to = to;
	}

	public boolean toWeatherState() { return to; }
}
