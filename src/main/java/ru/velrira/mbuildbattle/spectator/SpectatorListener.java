/*
 * Stops spectators from changing the world or the game. Each handler checks with Spectator.has
 * whether the acting or affected player is in the game's spectator list, and cancels the event if
 * so. Players who are not listed pass through untouched. One handler works the other way and lets
 * blocks be placed close to spectators.
 */
package ru.velrira.mbuildbattle.spectator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockCanBuildEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;

import ru.velrira.mbuildbattle.core.Game;

public class SpectatorListener implements Listener {
    @EventHandler
    public void BlockBreakEvent(BlockBreakEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void BlockCanBuildEvent(BlockCanBuildEvent event) {
        if (event.getBlock().getType() == Material.AIR) {
            for (Player pl : Game.game.getSpectators()) {
                // The world comparison comes first because Location.distance throws when the two
                // locations are in different worlds.
                if (event.getBlock().getWorld() == pl.getWorld() && event.getBlock().getLocation().distance(pl.getLocation()) < 3) {
                    event.setBuildable(true);
                    return;
                }
            }
        }
    }

    @EventHandler
    public void BlockPlaceEvent(BlockPlaceEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void EntityTargetEvent(EntityTargetEvent event) {
        if (event.getTarget() instanceof Player) {
            if (Spectator.has((Player) event.getTarget())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void PlayerBucketFillEvent(PlayerBucketFillEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void FoodLevelChangeEvent(FoodLevelChangeEvent event) {
        if (event.getEntity() instanceof Player) {
            if (Spectator.has((Player) event.getEntity())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void PlayerDropItemEvent(PlayerDropItemEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void PlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void PlayerInteractEvent(PlayerInteractEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void PlayerPickupItemEvent(PlayerPickupItemEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void PlayerShearEntityEvent(PlayerShearEntityEvent event) {
        if (Spectator.has(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void VehicleDestroyEvent(VehicleDestroyEvent event) {
        if (event.getAttacker() instanceof Player) {
            if (Spectator.has((Player) event.getAttacker())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void VehicleEntityCollisionEvent(VehicleEntityCollisionEvent event) {
        if (event.getEntity() instanceof Player) {
            if (Spectator.has((Player) event.getEntity())) {
                event.setCancelled(true);
            }
        }
    }
}
