// Stand-in for org.bukkit.configuration.serialization.ConfigurationSerialization (Bukkit 1.8.8): registered classes are rebuilt through their Map constructor.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
	public static final String SERIALIZED_TYPE_KEY = "==";
	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		classes.put(clazz.getName(), clazz);
	}

	/** Null, as in Bukkit, when the class named by "==" was not registered or can't take the map. */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> clazz = classes.get(String.valueOf(args.get(SERIALIZED_TYPE_KEY)));
		if (clazz == null) return null;
		try {
			return clazz.getConstructor(Map.class).newInstance(args);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
