// Stand-in for org.bukkit.Color (Bukkit 1.8.8): an RGB colour.
package org.bukkit;

/**
 * Unlike Bukkit's Color, equals isn't overridden.
 */
public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) > 255 || (red | green | blue) < 0) throw new IllegalArgumentException("Colour out of range");
		return new Color(red << 16 | green << 8 | blue);
	}

	@Override
	public String toString() {
		return String.format("#%06x", rgb);
	}
}
