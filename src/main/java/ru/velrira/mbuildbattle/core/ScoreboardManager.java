/*
 * Builds each player's sidebar from the current game phase, and clears all scoreboard state on
 * reset. updateScoreboard creates the objective "main" and fifteen teams "line0" to "line14" on
 * first use. Each team holds one entry made of a colour code plus reset, with a score equal to its
 * index. Each call builds a list of text lines for the phase, then writes line i into the prefix
 * and suffix of team i, so the text can change without adding new entries. After reset, the next
 * update rebuilds the objective and teams from scratch.
 */
package ru.velrira.mbuildbattle.core;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.spectator.Spectator;
import ru.velrira.mbuildbattle.utils.Utils;
import ru.velrira.mcoreconnector.CoreConnector;

public class ScoreboardManager {

	

	public static void reset() {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			reset(pl);
		}
	}
	/**
	 * Resets the score of every colour-plus-reset entry, which covers the fifteen sidebar lines.
	 * It then unregisters every team and objective on the player's current scoreboard and empties
	 * both display slots.
	 */
	public static void reset(Player pl) {
		Scoreboard sb = pl.getScoreboard();
		for (ChatColor cc : ChatColor.values()) {
			pl.getScoreboard().resetScores(cc.toString()+ChatColor.RESET);
		}
		for (Team team : sb.getTeams()) {
			team.unregister();
		}
		for (Objective obj : sb.getObjectives()) {
			obj.unregister();
		}
		sb.clearSlot(DisplaySlot.SIDEBAR);
		sb.clearSlot(DisplaySlot.BELOW_NAME);
	}
	
	
	public static void updateScoreboard(Player pl) {
		Scoreboard sb = pl.getScoreboard();
		Objective obj = sb.getObjective("main");
		if (obj == null) {
			obj = sb.registerNewObjective("main", "dummy");
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			obj.setDisplayName(Lang.getString("game.scoreboard.title"));
		}
		for (int i = 0; i < 15; i++) {
			Team t = sb.getTeam("line"+i);
			if (t == null) {
				t = sb.registerNewTeam("line"+i);
				t.addEntry(ChatColor.values()[i].toString() + ChatColor.RESET);
				
				obj.getScore(ChatColor.values()[i].toString() + ChatColor.RESET).setScore(i);
			}
		}
			
		// Lines are added from bottom to top, because index i gets score i. This is why each value
		// line is added before its label line.
		ArrayList<String> list = new ArrayList<String>();

		if (Game.game.getStatus() == GameStatus.LOBBY) {
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.lobby.server"), CoreConnector.getInstance().getName()));
			list.add("   ");
			if (Game.game.lobby_countdown_started) {
				list.add(MessageFormat.format(Lang.getString("game.scoreboard.lobby.starting_value"), Utils.toMS(Game.game.countdown)));
				list.add(Lang.getString("game.scoreboard.lobby.starting"));
			}
			else {
				GamePlayer gp = GamePlayer.getByPlayer(pl);
				// flash counts up by one on each call and, after reaching 3, is set to -1. The
				// following call therefore shows no dots and the dot cycle starts again.
				gp.flash++;
				String s = Lang.getString("game.scoreboard.lobby.waiting");
				for (int i = 0; i < gp.flash; i++)
					s+=".";
				if (gp.flash == 3) {
					gp.flash = -1;
				}
				
				list.add(s);
			}
			list.add("  ");
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.lobby.players"), Game.game.getPlayers().size(), Game.game.getMaxPlayers()));
			

		}
		else if (Game.game.getStatus() == GameStatus.PLAYING) {
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.playing.server"), CoreConnector.getInstance().getName()));
			list.add(" ");
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.playing.players_value"), Game.game.getPlayers().size()));
			list.add(Lang.getString("game.scoreboard.playing.players"));
			list.add("  ");
			
			
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.playing.theme_value"), Game.game.getTheme().getKey()));
			list.add(Lang.getString("game.scoreboard.playing.theme"));
			list.add("   ");
			// Colour of the remaining time. For example, with a theme value of 300, a game time up
			// to 99 is red, up to 198 is yellow, and anything higher is green.
			ChatColor c = ChatColor.GREEN;
			if (Game.game.getGameTime() <= Game.game.getTheme().getValue() * 0.33) {
				c = ChatColor.RED;
			}
			else if (Game.game.getGameTime() <= Game.game.getTheme().getValue() * 0.66) {
				c = ChatColor.YELLOW;
			}
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.playing.time_value"), c, Utils.toMS(Game.game.getGameTime())));
			list.add(Lang.getString("game.scoreboard.playing.time"));
		}
		else if (Game.game.getStatus() == GameStatus.VOTING) {
			GamePlayer gp = GamePlayer.getByPlayer(pl);
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.rewarding.server"), CoreConnector.getInstance().getName()));
			list.add(" ");
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.voting.players_value"), Game.game.getPlayers().size()));
			list.add(Lang.getString("game.scoreboard.voting.players"));
			list.add("  ");
			
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.voting.theme_value"), Game.game.getTheme().getKey()));
			list.add(Lang.getString("game.scoreboard.voting.theme"));
			list.add("   ");
			
			// The player's own vote lines appear only for non-spectators, and only until rewarding
			// has started.
			if (!Spectator.has(pl) && !Game.game.rewarding_started) {
				list.add(gp.vote == null ? Lang.getString("game.scoreboard.voting.vote_no") : MessageFormat.format(Lang.getString("game.scoreboard.voting.vote_value"), gp.vote.getItemTitle()));
				list.add(Lang.getString("game.scoreboard.voting.vote"));
				list.add("    ");
			}
			
			// The owner line falls back to fixed text when there is no current plot, or when its
			// owner has no player.
			list.add(MessageFormat.format(Lang.getString("game.scoreboard.voting.owner_value"), Game.game.vote_current == null ? "<нет участка>" : (Game.game.vote_current.getPlayer() == null ? "<покинул игру>" : Game.game.vote_current.getPlayer().getName())));
			list.add(Lang.getString("game.scoreboard.voting.owner"));
		}
		
		for (int i = 0; i < 15; i++) {
			if (list.size() > i) {
				String suffix = "";
				String s = list.get(i);
				
				String prefix = null;
				// Team prefix and suffix are each held to 16 characters here, so a longer line is
				// split across the two.
				if (s.length() > 16) {
					prefix = s.substring(0, 16);
					boolean colourCodeCut = false;
					// A '§' at index 15 would separate a colour code from its letter. The prefix
					// is then cut to 15 characters, and the suffix becomes '§' followed by
					// everything from index 16, which keeps the code whole.
					if (prefix.endsWith("§")) {
						prefix = s.substring(0, 15);
						colourCodeCut = true;
					}
					
					if (colourCodeCut) {
						suffix = "§" + s.substring(16, 17) + s.substring(17, s.length());
					}
					else {
						// Otherwise the colour that is active at the end of the prefix is placed
						// at the start of the suffix, so the continued text keeps that colour.
						suffix = ChatColor.getLastColors(prefix) + s.substring(16, s.length());
					}
					
					
					// The suffix is cut to 16 characters, so the tail of a long line is lost. For
					// example, a 40-character line with no colour codes keeps 16 characters in the
					// prefix and 16 in the suffix.
					if (suffix.length() > 16) {
						suffix = suffix.substring(0, 16);
					}
				}
				else {
					prefix = s;
				}
				
				// Set again on every update because the else branch below may have reset this score
				// while the list was shorter.
				obj.getScore(ChatColor.values()[i].toString() + ChatColor.RESET).setScore(i);
				obj.getScoreboard().getTeam("line"+i).setSuffix(suffix);
				obj.getScoreboard().getTeam("line"+i).setPrefix(prefix);
				
			}
			else {
				// An unused line has its score reset, which hides it from the sidebar. Its team
				// stays registered, and a later update that fills the line again restores the
				// score.
				obj.getScoreboard().resetScores(ChatColor.values()[i].toString() + ChatColor.RESET);
			}
		}
		
		
		
	}
	

}
