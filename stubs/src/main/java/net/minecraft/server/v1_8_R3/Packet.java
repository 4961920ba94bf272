// Stand-in for net.minecraft.server.v1_8_R3.Packet (Minecraft 1.8.8): packets are plain data, printed on one line with their fields.
package net.minecraft.server.v1_8_R3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Packet {
	@Override
	public String toString() {
		List<String> fields = new ArrayList<>();
		for (Field f : getClass().getDeclaredFields()) {
			try {
				f.setAccessible(true);
				Object v = f.get(this);
				fields.add(f.getName() + "=" + (v instanceof int[] ? Arrays.toString((int[]) v) : v));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return getClass().getSimpleName() + fields;
	}
}
