// Stand-in for org.bukkit.configuration.serialization.ConfigurationSerializable (Bukkit 1.8.8).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
