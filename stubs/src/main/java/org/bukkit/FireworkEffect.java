// Stand-in for org.bukkit.FireworkEffect (Bukkit 1.8.8): the burst of a firework, made by its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final boolean trail;
	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(boolean trail, Type type, List<Color> colors) {
		this.trail = trail;
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "FireworkEffect{type=" + type + ",colors=" + colors + ",trail=" + trail + "}";
	}

	public static final class Builder {
		private boolean trail;
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		/**
		 * A null type is kept; Bukkit throws IllegalArgumentException.
		 */
		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * A null colour is added; Bukkit throws IllegalArgumentException.
		 */
		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public FireworkEffect build() {
			if (colors.isEmpty()) throw new IllegalStateException("Must have at least one color");
			return new FireworkEffect(trail, type, new ArrayList<>(colors));
		}
	}
}
