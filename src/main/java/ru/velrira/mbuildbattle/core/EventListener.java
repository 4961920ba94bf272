/*
 * Enforces the build-battle rules on server events by cancelling or adjusting each event according
 * to the shared Game.game status. In LOBBY and VOTING, world edits are blocked. In PLAYING,
 * breaking, placing and bucket use by a player are limited to that player's own plot. Movement is
 * held inside plot bounds and players who fall below the world are returned. Joins, logins, quits
 * and chat route players into the lobby or spectator mode. Damage, explosions, pistons, item drops
 * and weather are switched off whatever the status.
 */
package ru.velrira.mbuildbattle.core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.spectator.Spectator;
import ru.velrira.mcoreconnector.bukkit.events.CoreConnectedEvent;
import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;

public class EventListener implements Listener
{
	@EventHandler
	public void CreatureSpawnEvent(CreatureSpawnEvent event)
	{
		// Only entity types on the Restricts allow-list may spawn; every other spawn cause is
		// refused.
		if(!Restricts.allowedSpawn().contains(event.getEntityType()))
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void AsyncPlayerChatEvent(AsyncPlayerChatEvent event)
	{
		// The prefix is only looked up when PermissionsEx is enabled, and getByPlayer creates and
		// stores a GamePlayer record if the sender has none yet.
		String prefix = Bukkit.getPluginManager().isPluginEnabled("PermissionsEx") ? GamePlayer.getByPlayer(event.getPlayer()).getPrefix() : "";
		if(Game.game.getStatus() == GameStatus.LOBBY)
		{
			// The name is written straight into the format, so only the %2$s slot (the message) is
			// filled in by the chat event.
			event.setFormat(prefix + event.getPlayer().getName() + ChatColor.GRAY + " » " + ChatColor.WHITE + "%2$s");
		}
		else if(Game.game.getStatus() == GameStatus.VOTING || Game.game.getStatus() == GameStatus.PLAYING)
		{
			if(Spectator.has(event.getPlayer()))
			{
				// During VOTING or PLAYING a spectator's message goes only to the other
				// spectators, so builders never see it.
				event.getRecipients().clear();
				event.getRecipients().addAll(Game.game.getSpectators());
			}
			String s = Spectator.has(event.getPlayer()) ? ChatColor.WHITE + "[" + ChatColor.GRAY + "S" + ChatColor.WHITE + "] " : "";
			event.setFormat(s + prefix + event.getPlayer().getName() + ChatColor.GRAY + " » " + ChatColor.WHITE + "%2$s");
		}
		// Runs in every status: anyone holding mBuildBattle.admin is added back if they were left
		// out, so admins also read spectator chat.
		for(Player pl : Bukkit.getOnlinePlayers())
		{
			if(!event.getRecipients().contains(pl) && pl.hasPermission("mBuildBattle.admin"))
			{
				event.getRecipients().add(pl);
			}
		}
	}

	@EventHandler
	public void CoreConnectedEvent(CoreConnectedEvent event)
	{
		// VOTING, and any other status not listed, sends no status from this switch.
		switch(Game.game.getStatus())
		{
		case OFFLINE:
			Game.game.sendStatus(ArenaStatus.Status.DISABLED);
			break;
		case LOBBY:
			Game.game.sendStatus(ArenaStatus.Status.WAITING);
			break;
		case PLAYING:
			Game.game.sendStatus(ArenaStatus.Status.PLAYING);
			break;
		default:
			break;
		}
		// Checked after the switch, so while rewarding runs the core may receive two statuses in a
		// row, for example PLAYING and then REWARDING.
		if(Game.game.rewarding_started)
		{
			Game.game.sendStatus(ArenaStatus.Status.REWARDING);
		}
	}

	@EventHandler
	public void BlockBreakEvent(BlockBreakEvent event)
	{
		if(Game.game.getStatus() == GameStatus.LOBBY)
		{
			event.setCancelled(true);
		}
		else if(Game.game.getStatus() == GameStatus.PLAYING)
		{
			// A player with no plot gets null here and is not limited; only a plot owner is kept
			// inside checkBounds.
			Plot plot = Plot.getPlotByPlayer(event.getPlayer());
			if(plot != null && !plot.checkBounds(event.getBlock().getLocation()))
			{
				event.setCancelled(true);
			}
		}
		else if(Game.game.getStatus() == GameStatus.VOTING)
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void PlayerBucketEmptyEvent(PlayerBucketEmptyEvent event)
	{
		if(Game.game.getStatus() == GameStatus.LOBBY)
		{
			event.setCancelled(true);
		}
		else if(Game.game.getStatus() == GameStatus.PLAYING)
		{
			Plot plot = Plot.getPlotByPlayer(event.getPlayer());
			// The clicked block is checked, not the block the liquid will fill.
			if(plot != null && !plot.checkBounds(event.getBlockClicked().getLocation()))
			{
				event.setCancelled(true);
			}
		}
		else if(Game.game.getStatus() == GameStatus.VOTING)
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void PlayerBucketFillEvent(PlayerBucketFillEvent event)
	{
		if(Game.game.getStatus() == GameStatus.LOBBY)
		{
			event.setCancelled(true);
		}
		else if(Game.game.getStatus() == GameStatus.PLAYING)
		{
			Plot plot = Plot.getPlotByPlayer(event.getPlayer());
			if(plot != null && !plot.checkBounds(event.getBlockClicked().getLocation()))
			{
				event.setCancelled(true);
			}
		}
		else if(Game.game.getStatus() == GameStatus.VOTING)
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void BlockFormEvent(BlockFormEvent event)
	{
		// Only ice forming is blocked; snow and other formed blocks are left alone.
		if(event.getNewState().getType() == Material.ICE)
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void BlockExplodeEvent(BlockExplodeEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void EntityExplodeEvent(EntityExplodeEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void BlockIgniteEvent(BlockIgniteEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void BlockRedstoneEvent(BlockRedstoneEvent event)
	{
		// Pinning the new current to the old one keeps every redstone component at its present
		// power level.
		event.setNewCurrent(event.getOldCurrent());
	}

	@EventHandler
	public void BlockPlaceEvent(BlockPlaceEvent event)
	{
		if(Game.game.getStatus() == GameStatus.LOBBY)
		{
			event.setCancelled(true);
		}
		else if(Game.game.getStatus() == GameStatus.PLAYING)
		{
			Plot plot = Plot.getPlotByPlayer(event.getPlayer());
			if(plot != null && !plot.checkBounds(event.getBlock().getLocation()))
			{
				event.setCancelled(true);
			}
		}
		// This check runs in every status, so a blocked material stays blocked even when the plot
		// check above passed.
		if(Restricts.blockedPlace().contains(event.getBlock().getType()))
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void BlockPistonExtendEvent(BlockPistonExtendEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void BlockPistonRetractEvent(BlockPistonRetractEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void EntityDamageByEntityEvent(EntityDamageByEntityEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void EntityDamageEvent(EntityDamageEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void EntityTargetEvent(EntityTargetEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void ItemSpawnEvent(ItemSpawnEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void EntityTargetLivingEntityEvent(EntityTargetLivingEntityEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void FoodLevelChangeEvent(FoodLevelChangeEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void WeatherChangeEvent(WeatherChangeEvent event)
	{
		// toWeatherState() is true when rain is starting, so only rain is refused and clearing the
		// sky still goes through.
		if(event.toWeatherState())
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void PlayerAchievementAwardedEvent(PlayerAchievementAwardedEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void PlayerDeathEvent(PlayerDeathEvent event)
	{
		// Clearing the drops, the experience and the death message keeps a death from leaving
		// anything in the world or in chat.
		event.getDrops().clear();
		event.setDroppedExp(0);
		event.setDeathMessage(null);
	}

	@EventHandler
	public void PlayerDropItemEvent(PlayerDropItemEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void PlayerInteractEvent(PlayerInteractEvent event)
	{
		// The three checks below are independent: any one of them can cancel, and none of them
		// lifts an earlier cancel.
		if(Game.game.getStatus() == GameStatus.VOTING || Game.game.getStatus() == GameStatus.LOBBY)
		{
			event.setCancelled(true);
		}
		// Right-clicking a block on the Restricts block list is refused in any status.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK && Restricts.blockedInteractWithBlock().contains(event.getClickedBlock().getType()))
		{
			event.setCancelled(true);
		}
		// The item check covers right-clicks on air as well as on blocks.
		if((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && Restricts.blockedInteractWithItem().contains(event.getPlayer().getItemInHand().getType()))
		{
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void PlayerFishEvent(PlayerFishEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent event)
	{
		GamePlayer gp = GamePlayer.getByPlayer(event.getPlayer());
		if(gp == null)
		{
			GamePlayer.createByPlayer(event.getPlayer());
		}
		// A player still on the shared main scoreboard gets a fresh board of their own, so later
		// scoreboard changes for that player don't reach the board everyone shares.
		if(event.getPlayer().getScoreboard() == Bukkit.getScoreboardManager().getMainScoreboard())
		{
			event.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		}
		switch(Game.game.getStatus())
		{
		// In LOBBY the player joins the lobby, and then all players are recoloured. In PLAYING or
		// VOTING a late joiner becomes a spectator. In OFFLINE nothing happens.
		case LOBBY:
			Game.game.joinLobby(event.getPlayer());
			Game.game.recolorPlayer();
			break;
		case PLAYING:
		case VOTING:
			Spectator.enable(event.getPlayer());
			break;
		default:
			break;
		}
		ScoreboardManager.updateScoreboard(event.getPlayer());
		event.setJoinMessage(null);
	}

	@EventHandler
	public void PlayerKickEvent(PlayerKickEvent event)
	{
		event.setLeaveMessage(null);
	}

	@EventHandler
	public void BlockFromToEvent(BlockFromToEvent event)
	{
		// This is the only handler that checks for a missing game: with no game, all flow is
		// stopped.
		if(Game.game == null)
		{
			event.setCancelled(true);
			return;
		}
		switch(Game.game.getStatus())
		{
		case PLAYING:
		case VOTING:
			// Plots are compared by reference, so flow from a plot onto ground outside any plot
			// (null) is cancelled too, as is flow between two different plots.
			if(Plot.getPlotByLocation(event.getBlock().getLocation()) != Plot.getPlotByLocation(event.getToBlock().getLocation()))
			{
				event.setCancelled(true);
			}
			break;
		default:
			break;
		}
	}

	@EventHandler
	public void PlayerLoginEvent(PlayerLoginEvent event)
	{
		switch(Game.game.getStatus())
		{
		case OFFLINE:
			// While OFFLINE only admins may log in; the return leaves their login allowed.
			if(event.getPlayer().hasPermission("mBuildBattle.admin"))
			{
				return;
			}
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, Lang.getString("game.login.offline"));
			break;
		case LOBBY:
			// A full lobby refuses the login; with 8 maximum players and 8 already in, 8 <= 8 is
			// true and the player is kicked.
			if(Game.game.getMaxPlayers() <= Game.game.getPlayers().size())
			{
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.RED + "Очень редкая ошибка. Попробуйте выбрать арену еще раз :)");
			}
			break;
		default:
			break;
		}
	}

	@EventHandler
	public void PlayerMoveEvent(PlayerMoveEvent event)
	{
		Player pl = event.getPlayer();
		// A player who falls below y 0 has their fall distance reset and is sent to the lobby,
		// their own plot or the spectator spawn, depending on status.
		if(pl.getLocation().getY() < 0)
		{
			pl.setFallDistance(0);
			if(Game.game.getStatus() == GameStatus.LOBBY)
			{
				Game.game.teleportToLobby(pl);
			}
			else if(Game.game.getStatus() == GameStatus.PLAYING || Game.game.getStatus() == GameStatus.VOTING)
			{
				if(Spectator.has(pl))
				{
					Game.game.teleportToSpectatorSpawn(pl);
					// A rescued spectator skips the bounds check below for this move.
					return;
				}
				Game.game.teleportToPlot(pl);
			}
		}
		// A distance of zero means only the head turned, so pure look changes never trigger a
		// teleport back.
		if(event.getFrom().distance(event.getTo()) > 0)
		{
			if(Game.game.getStatus() == GameStatus.PLAYING)
			{
				if(Spectator.has(pl))
				{
					// A spectator is held inside whichever plot they are standing in now, while a
					// builder is held inside their own plot.
					Plot p = Plot.getPlotByLocation(pl.getLocation());
					if(p != null && !p.checkBounds(event.getTo()))
					{
						event.getPlayer().teleport(event.getFrom());
					}
				}
				else
				{
					Plot p = Plot.getPlotByPlayer(pl);
					if(p != null && !p.checkBounds(event.getTo()))
					{
						event.getPlayer().teleport(event.getFrom());
					}
				}
			}
			else if(Game.game.getStatus() == GameStatus.VOTING)
			{
				GamePlayer.getByPlayer(event.getPlayer());
				// During VOTING every player, spectators included, is held inside the plot
				// currently being voted on; stepping out teleports them back to where they were.
				Plot p = Game.game.vote_current;
				if(p != null && !p.checkBounds(event.getTo()))
				{
					event.getPlayer().teleport(event.getFrom());
				}
			}
		}
	}

	@EventHandler
	public void PlayerPickupItemEvent(PlayerPickupItemEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent event)
	{
		// The player leaves the game first, then their scoreboard is reset, then spectator mode is
		// turned off if it was on.
		Game.game.leaveGame(event.getPlayer());
		ScoreboardManager.reset(event.getPlayer());
		if(Spectator.has(event.getPlayer()))
		{
			Spectator.disable(event.getPlayer());
		}
		event.setQuitMessage(null);
	}
}
