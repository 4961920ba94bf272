/*
 * Loads chat messages from messages.properties in the plugin data folder as UTF-8, copying the
 * bundled file there first if none exists. getString returns the key itself when it is missing, so
 * an unknown key shows up as its raw name.
 */
package ru.velrira.mbuildbattle;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.PropertyResourceBundle;

public class Lang {
	private static PropertyResourceBundle messages;

	public static void init() {
		try {
			Main.plugin.saveResource("messages.properties", false);
			File file = new File(Main.plugin.getDataFolder(), "messages.properties");
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				messages = new PropertyResourceBundle(reader);
			}
		} catch (Exception e) {
			// If loading fails, messages keeps whatever bundle it held before.
			e.printStackTrace();
		}
	}

	public static String getString(String key) {
		if(!messages.containsKey(key)) return key;
		return messages.getString(key);
	}
}
