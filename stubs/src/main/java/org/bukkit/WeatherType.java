// Stand-in for org.bukkit.WeatherType (Bukkit 1.8.8).
package org.bukkit;

public enum WeatherType {
	DOWNFALL, CLEAR
}
