/*
 * Moves players between the game's player list and its spectator list, and keeps who can see whom
 * consistent. enable and disable each clear the player, change list membership, recolor, set or
 * undo flight, no-collision and effect 14, then call recheckVision; disableAll does the same for
 * every spectator at once. recheckVision reads both lists from Game.game, so it must run after the
 * lists change for visibility to match them.
 */
package ru.velrira.mbuildbattle.spectator;

import java.util.Iterator;

import net.minecraft.server.v1_8_R3.MobEffect;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

import ru.velrira.mbuildbattle.Main;
import ru.velrira.mbuildbattle.core.Game;
import ru.velrira.mbuildbattle.gui.Gui;

public class Spectator {
    /**
     * Reverses enable. The contains check makes removal harmless for a player who was never a
     * spectator, and the vision pass runs last so it sees the updated lists.
     */
    public static void disable(Player pl) {
        Game.game.clearPlayer(pl, true, true, true, false, true, true);
        if (Game.game.getSpectators().contains(pl)) {
            Game.game.getSpectators().remove(pl);
        }
        Game.game.teleportToLobby(pl);
        Game.game.recolorPlayer();
        ((CraftPlayer) pl).getHandle().removeEffect(14);
        ((CraftPlayer) pl).getHandle().collidesWithEntities = true;
        recheckVision();
    }

    public static void disableAll() {
        for (Iterator<Player> iterator = Game.game.getSpectators().iterator(); iterator.hasNext(); ) {
            Player pl = iterator.next();
            Game.game.clearPlayer(pl, true, true, true, false, true, true);
            Game.game.teleportToLobby(pl);
            ((CraftPlayer) pl).getHandle().removeEffect(14);
            ((CraftPlayer) pl).getHandle().collidesWithEntities = true;
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // loop walks the spectator list itself.
            iterator.remove();
            // recheckVision only handles listed players, so the players are shown this one here.
            for (Player pl2 : Game.game.getPlayers()) {
                pl2.showPlayer(pl);
            }
        }
        // Recoloring and the vision check run once, after every spectator has been removed.
        Game.game.recolorPlayer();
        recheckVision();
    }

    /**
     * The player leaves the players list before joining the spectators, so recheckVision treats
     * them only as a spectator. The add is skipped if the player is already listed.
     */
    public static void enable(Player pl) {
        Game.game.clearPlayer(pl, true, true, true, false, true, true);

        if (Game.game.getPlayers().contains(pl)) {
            Game.game.getPlayers().remove(pl);
        }

        if (!Game.game.getSpectators().contains(pl)) {
            Game.game.getSpectators().add(pl);
        }

        Game.game.recolorPlayer();

        Gui.updateSpectatorItems(pl);

        ((CraftPlayer) pl).getHandle().collidesWithEntities = false;
        pl.setGameMode(GameMode.ADVENTURE);
        pl.setAllowFlight(true);
        pl.setFlying(true);

        ((CraftPlayer) pl).getHandle().addEffect(new MobEffect(14, Integer.MAX_VALUE, 0, true, false));

        // runTask moves the teleport to a later server tick, and flying is set again after the
        // teleport has run.
        Bukkit.getScheduler().runTask(Main.plugin, () -> {
            Game.game.teleportToSpectatorSpawn(pl);
            pl.setFlying(true);
        });

        recheckVision();
    }

    public static boolean has(Player pl) {
        return Game.game.getSpectators().contains(pl);
    }

    /**
     * Keeps one rule for every pair of distinct players: players cannot see spectators, spectators
     * see everyone, and players see each other. For example, with player A and spectator S,
     * A.hidePlayer(S) and S.showPlayer(A) run; the canSee checks call hide or show only when the
     * current state differs.
     */
    public static void recheckVision() {
        for (Player pl : Game.game.getSpectators()) {
            for (Player pl2 : Game.game.getPlayers()) {
                if (pl == pl2) {
                    continue;
                }

                if (pl2.canSee(pl)) {
                    pl2.hidePlayer(pl);
                }

                if (!pl.canSee(pl2)) {
                    pl.showPlayer(pl2);
                }
            }

            for (Player pl2 : Game.game.getSpectators()) {
                if (pl == pl2) {
                    continue;
                }

                if (!pl.canSee(pl2)) {
                    pl.showPlayer(pl2);
                }

                if (!pl2.canSee(pl)) {
                    pl2.showPlayer(pl);
                }
            }
        }

        // The pass from the players' side applies the same player-spectator rule again and shows
        // players to each other.
        for (Player pl : Game.game.getPlayers()) {
            for (Player pl2 : Game.game.getSpectators()) {
                if (pl == pl2) {
                    continue;
                }

                if (pl.canSee(pl2)) {
                    pl.hidePlayer(pl2);
                }

                if (!pl2.canSee(pl)) {
                    pl2.showPlayer(pl);
                }
            }
            for (Player pl2 : Game.game.getPlayers()) {
                if (pl == pl2) {
                    continue;
                }

                if (!pl.canSee(pl2)) {
                    pl.showPlayer(pl2);
                }

                if (!pl2.canSee(pl)) {
                    pl2.showPlayer(pl);
                }
            }
        }
    }
}
