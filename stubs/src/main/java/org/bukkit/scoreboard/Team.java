// Stand-in for org.bukkit.scoreboard.Team (Bukkit 1.8.8): entries with a prefix and suffix of at most 16 characters.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "", suffix = "";
	private boolean friendlyFire = true, seeInvisibles;
	private final Set<String> entries = new LinkedHashSet<>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() { return name; }
	public String getPrefix() { return prefix; }
	public String getSuffix() { return suffix; }

	public void setPrefix(String prefix) {
		if (prefix.length() > 16) throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		if (suffix.length() > 16) throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
		this.suffix = suffix;
	}

	public void setAllowFriendlyFire(boolean enabled) { friendlyFire = enabled; }
	public void setCanSeeFriendlyInvisibles(boolean enabled) { seeInvisibles = enabled; }
	public boolean hasEntry(String entry) { return entries.contains(entry); }
	public boolean removeEntry(String entry) { return entries.remove(entry); }
	/**
	 * Gives a copy that can be changed, unlike Bukkit, which gives an immutable set.
	 */
	public Set<String> getEntries() { return new LinkedHashSet<>(entries); }

	/** An entry is in one team of a board at a time. */
	public void addEntry(String entry) {
		for (Team t : board.teams.values()) t.entries.remove(entry);
		entries.add(entry);
	}

	/**
	 * Only drops the team from its board; in Bukkit, later calls on an unregistered team throw
	 * IllegalStateException.
	 */
	public void unregister() {
		board.teams.remove(name);
	}
}
