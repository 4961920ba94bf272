/*
 * Three time modes. getByName matches a name in any case and returns null for an unknown or null
 * name.
 */
package ru.velrira.mbuildbattle.core;

public enum TimeType {
	DEFAULT,
	FIXED,
	START;
	
	public static TimeType getByName(String name) {
		try {
			return Enum.valueOf(TimeType.class, name.toUpperCase());
		} catch (Exception e) {
			return null;
		}
	}
}
