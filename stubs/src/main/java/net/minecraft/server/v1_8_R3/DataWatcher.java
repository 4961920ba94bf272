// Stand-in for net.minecraft.server.v1_8_R3.DataWatcher (Minecraft 1.8.8): an entity's data by index.
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.TreeMap;

public class DataWatcher {
	private final Map<Integer, Object> values = new TreeMap<>();

	public void watch(int index, Object value) {
		values.put(index, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
