// Stand-in for org.bukkit.scoreboard.Scoreboard (Bukkit 1.8.8): teams, objectives and display slots in memory.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
	final Map<String, Team> teams = new LinkedHashMap<>();
	final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

	public Team getTeam(String name) { return teams.get(name); }
	public Objective getObjective(String name) { return objectives.get(name); }

	/** Copies: callers may unregister while they loop. */
	public Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }
	public Set<Objective> getObjectives() { return new LinkedHashSet<>(objectives.values()); }

	/**
	 * Bukkit also rejects names over 16 characters.
	 */
	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	/**
	 * Ignores criteria and name length; Bukkit rejects names over 16 characters.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public void resetScores(String entry) {
		for (Objective o : objectives.values()) o.scores.remove(entry);
	}

	public void clearSlot(DisplaySlot slot) {
		slots.remove(slot);
	}

	public Team getEntryTeam(String entry) {
		for (Team t : teams.values()) if (t.hasEntry(entry)) return t;
		return null;
	}

	/** The sidebar as a client draws it: title, then each entry with its team's prefix and suffix, highest score first. */
	public String describeSidebar() {
		Objective o = slots.get(DisplaySlot.SIDEBAR);
		if (o == null) return "none";
		List<String> lines = new ArrayList<>();
		// Equal scores keep the order they were first set, as the sort is stable.
		o.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
			Team t = getEntryTeam(e.getKey());
			lines.add(t == null ? e.getKey() : t.getPrefix() + e.getKey() + t.getSuffix());
		});
		return "\"" + o.getDisplayName() + "\" " + lines;
	}
}
