// Stand-in for org.bukkit.configuration.file.YamlConfiguration (Bukkit 1.8.8): YAML through SnakeYAML; serializable objects are written as maps with a "==" key.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** An empty configuration when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object root = file.exists() ? new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8)) : null;
			// A non-map top level loads empty silently; Bukkit logs an error.
			if (root instanceof Map) fill(config, (Map<?, ?>) root);
		} catch (Exception e) {
			Bukkit.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	private static void fill(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = read(e.getValue());
			if (value instanceof Map) fill(section.createSection(String.valueOf(e.getKey())), (Map<?, ?>) value);
			else section.set(String.valueOf(e.getKey()), value);
		}
	}

	/** Rebuilds "==" maps into their classes and lists into ArrayLists, inner values first. */
	private static Object read(Object value) {
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) list.add(read(o));
			return list;
		}
		if (value instanceof Map && ((Map<?, ?>) value).containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
			Map<String, Object> args = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) args.put(String.valueOf(e.getKey()), read(e.getValue()));
			return ConfigurationSerialization.deserializeObject(args);
		}
		return value;
	}

	private static Object write(Object value) {
		if (value instanceof ConfigurationSection) {
			Map<String, Object> map = new LinkedHashMap<>();
			((ConfigurationSection) value).getValues(false).forEach((k, v) -> map.put(k, write(v)));
			return map;
		}
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			// Always the class name; Bukkit uses a @SerializableAs alias when one is given.
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
			((ConfigurationSerializable) value).serialize().forEach((k, v) -> map.put(k, write(v)));
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) list.add(write(o));
			return list;
		}
		return value;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty configuration saves as "{}" here; Bukkit writes an empty string instead.
		return new Yaml(options).dump(write(this));
	}

	@Override
	public void save(File file) throws IOException {
		// A bare file name has no parent, giving NullPointerException; Bukkit saves it.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
