// Stand-in for org.bukkit.scoreboard.Objective (Bukkit 1.8.8): scores by entry, shown in a display slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No getName or getCriteria, unlike Bukkit.
 */
public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	final Map<String, Integer> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	public String getDisplayName() { return displayName; }
	public Scoreboard getScoreboard() { return board; }

	public void setDisplayName(String displayName) {
		if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		board.slots.values().remove(this);
		if (slot != null) board.slots.put(slot, this);
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	/**
	 * Later calls still work here; Bukkit's throw once unregistered.
	 */
	public void unregister() {
		board.objectives.remove(name);
		board.slots.values().remove(this);
	}
}
