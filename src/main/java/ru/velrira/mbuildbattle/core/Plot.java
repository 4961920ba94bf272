/*
 * Represents one rectangular build area between two corner points, bound to one player, and keeps
 * that player's per-plot settings: time, weather, music, floor item and placed effects. Static
 * lookups scan Game.game.getPlots() to find the plot that holds a location or belongs to a player.
 * Setters for time and weather push the result at once to the owning player through setup, so
 * player must be set before they are called. Only the corners and spawn are written by serialize
 * and read back by the map constructor; every other field starts at its default after loading.
 */
package ru.velrira.mbuildbattle.core;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javafx.util.Pair;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutMapChunk;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WeatherType;
import org.bukkit.block.Biome;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_8_R3.CraftChunk;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.velrira.mbuildbattle.gui.toolbox.ToolBoxEffect;
import ru.velrira.mbuildbattle.gui.toolbox.Weather;
import ru.velrira.mbuildbattle.utils.FireworkPacket;

public class Plot implements ConfigurationSerializable {
    private PlotPoint p1, p2;
    private SpawnPoint spawn;
    private Player player;
    /**
     * Player time in ticks applied by setup; 6000 is the starting value until setTime changes it.
     */
    private long time = 6000;
    private Weather weather = Weather.SUN;
    private Material music;
    private ItemStack floor;
    /**
     * Each pair is a location and the effect that tickEffects plays there; cleared by clearEffects
     * and destroy.
     */
    private List<Pair<Location, ToolBoxEffect>> effects = new ArrayList<>();

    public Plot(PlotPoint p1, PlotPoint p2, SpawnPoint spawn, Player player) {
        this.p1 = p1;
        this.p2 = p2;
        this.spawn = spawn;
        this.player = player;
    }

    /**
     * Reads the same three keys that serialize writes; player stays null and the other settings
     * keep their field defaults.
     */
    public Plot(Map<String, Object> ser) {
        this.p1 = (PlotPoint) ser.get("p1");
        this.p2 = (PlotPoint) ser.get("p2");
        this.spawn = (SpawnPoint) ser.get("spawn");
    }

    /**
     * Returns the first plot whose box holds the location's block coordinates, or null; each axis
     * is tested as p1 <= value <= p2, so the match needs p1 to hold the lower corner values.
     */
    public static Plot getPlotByLocation(Location loc) {
        for (Plot p : Game.game.getPlots()) {
            if (loc.getWorld() == p.getP1().getWorld() && loc.getWorld() == p.getP2().getWorld()) {
                if (p.getP1().getX() <= loc.getBlockX() && p.getP2().getX() >= loc.getBlockX() &&
                        p.getP1().getY() <= loc.getBlockY() && p.getP2().getY() >= loc.getBlockY() &&
                        p.getP1().getZ() <= loc.getBlockZ() && p.getP2().getZ() >= loc.getBlockZ()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Matches by reference, so it returns the first plot whose stored player is this exact Player
     * object, or null.
     */
    public static Plot getPlotByPlayer(Player pl) {
        for (Plot p : Game.game.getPlots()) {
            if (p.getPlayer() == pl) return p;
        }
        return null;
    }

    public void firework() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        // nextInt with an origin and bound draws from [min, max), so the column at the larger
        // coordinate is never picked; e.g. x corners 10 and 40 give 10 to 39.
        int x = r.nextInt(Math.min(p1.getX(), p2.getX()), Math.max(p1.getX(), p2.getX()));
        int z = r.nextInt(Math.min(p1.getZ(), p2.getZ()), Math.max(p1.getZ(), p2.getZ()));
        // Height ranges from 20 below the top corner to 9 above it, since nextInt(30) yields 0 to
        // 29.
        int y = Math.max(p1.getY(), p2.getY()) - 20 + r.nextInt(30);
        FireworkEffect.Type[] ftype = {FireworkEffect.Type.BALL, FireworkEffect.Type.STAR, FireworkEffect.Type.BURST};
        Color c = new Color(r.nextFloat(), r.nextFloat(), r.nextFloat());
        // brighter scales the random components up so the burst colour is not too dark.
        c = c.brighter();
        new FireworkPacket().sendFireworkPacket(new Location(p1.getWorld(), x, y, z), FireworkEffect.builder()
                .trail(r.nextBoolean())
                .with(ftype[r.nextInt(ftype.length)])
                .withColor(org.bukkit.Color.fromRGB(c.getRed(), c.getGreen(), c.getBlue()))
                .build());
    }

    public void clearEffects() {
        effects.clear();
    }

    /**
     * Sends world event 1005 with data 0 for every location recorded in this player's GamePlayer
     * music list; the list itself is left as it is.
     */
    public void stopMusic(Player player) {
        GamePlayer gp = GamePlayer.getByPlayer(player);
        for (Location loc : gp.music) {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutWorldEvent(1005, new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), 0, false));
        }
    }

    /**
     * Builds in three passes: collect every non-air block above the bottom layer, pick explosion
     * centres from them, then fire the explosions and clear the collected blocks. The bottom layer
     * (y == miny) is skipped so the floor survives.
     */
    public void destroy() {
        int minx = Math.min(p1.getX(), p2.getX());
        int maxx = Math.max(p1.getX(), p2.getX());
        int miny = Math.min(p1.getY(), p2.getY());
        int maxy = Math.max(p1.getY(), p2.getY());
        int minz = Math.min(p1.getZ(), p2.getZ());
        int maxz = Math.max(p1.getZ(), p2.getZ());
        List<Location> explosions = new ArrayList<>();
        List<Location> blocks = new ArrayList<>();
        for (int x = minx; x <= maxx; x++) {
            for (int y = miny; y <= maxy; y++) {
                if (y == miny) continue;
                for (int z = minz; z <= maxz; z++) {
                    if (p1.getWorld().getBlockAt(x, y, z).getType() == Material.AIR) continue;
                    blocks.add(p1.getWorld().getBlockAt(x, y, z).getLocation());
                }
            }
        }
        // Greedy spacing: a block becomes a centre only if it is more than 5 blocks from every
        // centre chosen so far; e.g. blocks in a line at x = 0..12 yield centres at 0, 6 and 12.
        end: for (Location b : blocks) {
            for (Location exp : explosions) {
                if (b.distance(exp) <= 5.0) continue end;
            }
            explosions.add(b);
        }
        for (Location exp : explosions) {
            // Power 3 with fire and block breaking both off, so the explosions are only visual and
            // sound; the blocks are removed by the loop below.
            exp.getWorld().createExplosion(exp.getBlockX(), exp.getBlockY(), exp.getBlockZ(), 3.0f, false, false);
        }
        for (Location loc : blocks) {
            loc.getBlock().setType(Material.AIR);
        }
        effects.clear();
    }

    /**
     * Always stops this player's earlier sounds first, then, if a music material is set, sends the
     * event with that material's id at the plot centre and records the spot so stopMusic can stop
     * it later.
     */
    public void playMusic(Player player) {
        int minx = Math.min(p1.getX(), p2.getX());
        int maxx = Math.max(p1.getX(), p2.getX());
        int miny = Math.min(p1.getY(), p2.getY());
        int maxy = Math.max(p1.getY(), p2.getY());
        int minz = Math.min(p1.getZ(), p2.getZ());
        int maxz = Math.max(p1.getZ(), p2.getZ());
        // Integer midpoint per axis; e.g. x from 10 to 41 gives 10 + 15 = 25.
        int x = minx + ((maxx - minx) / 2);
        int y = miny + ((maxy - miny) / 2);
        int z = minz + ((maxz - minz) / 2);
        this.stopMusic(player);
        if (music != null) {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutWorldEvent(1005, new BlockPosition(x, y, z), music.getId(), false));
            GamePlayer.getByPlayer(player).music.add(new Location(player.getWorld(), x, y, z));
        }
    }

    public Weather getWeather() {
        return weather;
    }

    /**
     * SUN only re-applies player weather and leaves the biome as it is; RAIN and SNOW change the
     * biome before re-applying, and any other value is stored without further effect.
     */
    public void setWeather(Weather weather) {
        this.weather = weather;
        switch (this.weather) {
            default:
                break;
            case SUN:
                this.setup(player);
                break;
            case RAIN:
                setBiome(Biome.PLAINS);
                this.setup(player);
                break;
            case SNOW:
                setBiome(Biome.ICE_PLAINS);
                this.setup(player);
                break;
        }
    }

    public Material getMusic() {
        return music;
    }

    /**
     * A null item clears the music; either way playMusic runs at once for the plot's player.
     */
    public void setMusic(ItemStack is) {
        if (is == null) music = null;
        else {
            music = is.getType();
        }
        playMusic(player);
    }

    public ItemStack getFloor() {
        return floor;
    }

    /**
     * Returns false and changes nothing unless the item is a water or lava bucket, or a solid
     * block not in Restricts.blockedFloor. A null item resets to stained clay with data 0, which
     * passes the check, so floor ends up holding that clay item rather than null.
     */
    public boolean setFloor(ItemStack is) {
        if (is == null) {
            floor = null;
            is = new ItemStack(Material.STAINED_CLAY, 1, (short) 0);
        }
        if (is.getType() == Material.WATER_BUCKET || is.getType() == Material.LAVA_BUCKET ||
                (is.getType().isBlock() && is.getType().isSolid() && !Restricts.blockedFloor().contains(is.getType()))) {
            // floor keeps the item as given, the bucket, while is is swapped below for the liquid
            // block actually placed.
            floor = is;
            if (is.getType() == Material.WATER_BUCKET) {
                is = new ItemStack(Material.WATER);
            }
            if (is.getType() == Material.LAVA_BUCKET) {
                is = new ItemStack(Material.LAVA);
            }
            int y = Math.min(p1.getY(), p2.getY());
            int minx = Math.min(p1.getX(), p2.getX());
            int maxx = Math.max(p1.getX(), p2.getX());
            int minz = Math.min(p1.getZ(), p2.getZ());
            int maxz = Math.max(p1.getZ(), p2.getZ());
            // For liquids the layer is first set to air, and only then filled in a second pass.
            if (is.getType() == Material.WATER || is.getType() == Material.LAVA) {
                for (int x = minx; x <= maxx; x++) {
                    for (int z = minz; z <= maxz; z++) {
                        p1.getWorld().getBlockAt(x, y, z).setType(Material.AIR);
                    }
                }
            }
            for (int x = minx; x <= maxx; x++) {
                for (int z = minz; z <= maxz; z++) {
                    // Places only the lowest layer, using the item's durability as block data and
                    // passing false so no physics updates run while the layer is filled.
                    p1.getWorld().getBlockAt(x, y, z).setTypeIdAndData(is.getType().getId(), (byte) is.getDurability(), false);
                }
            }
            return true;
        } else return false;
    }

    public List<Pair<Location, ToolBoxEffect>> getEffects() {
        return effects;
    }

    /**
     * Sets the biome for every column in the plot, then resends each touched chunk to all online
     * players and refreshes it, so clients see the change without reloading. The HashSet holds
     * each chunk once; e.g. a 32 by 32 plot aligned to chunk borders yields four chunks.
     */
    public void setBiome(Biome biome) {
        int minx = Math.min(p1.getX(), p2.getX());
        int maxx = Math.max(p1.getX(), p2.getX());
        int minz = Math.min(p1.getZ(), p2.getZ());
        int maxz = Math.max(p1.getZ(), p2.getZ());
        HashSet<Chunk> chunks = new HashSet<>();
        for (int x = minx; x <= maxx; x++) {
            for (int z = minz; z <= maxz; z++) {
                p1.getWorld().setBiome(x, z, biome);
                if (!chunks.contains(p1.getWorld().getChunkAt(new Location(p1.getWorld(), x, 0, z)))) {
                    chunks.add(p1.getWorld().getChunkAt(new Location(p1.getWorld(), x, 0, z)));
                }
            }
        }
        for (Chunk c : chunks) {
            for (Player pl : Bukkit.getOnlinePlayers()) {
                ((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutMapChunk(((CraftChunk) c).getHandle(), true, 65535));
            }
            c.getWorld().refreshChunk(c.getX(), c.getZ());
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        this.setup(player);
    }

    /**
     * Returns the same field as getWeather.
     */
    public Weather isWeather() {
        return weather;
    }

    /**
     * Maps SUN to clear weather and every other value to downfall, and only calls the setters when
     * the player's current value differs; time is set with relative false, so the player's clock
     * stays fixed at this value.
     */
    public void setup(Player pl) {
        if (pl.getPlayerWeather() != (weather == Weather.SUN ? WeatherType.CLEAR : WeatherType.DOWNFALL))
            pl.setPlayerWeather(weather == Weather.SUN ? WeatherType.CLEAR : WeatherType.DOWNFALL);
        if (pl.getPlayerTime() != time) pl.setPlayerTime(time, false);
    }

    /**
     * Plays every stored effect once at its location; each call is one tick.
     */
    public void tickEffects() {
        for (Pair<Location, ToolBoxEffect> effect : effects) {
            effect.getValue().play(effect.getKey());
        }
    }

    public PlotPoint getP1() {
        return p1;
    }

    public void setP1(PlotPoint p1) {
        this.p1 = p1;
    }

    public PlotPoint getP2() {
        return p2;
    }

    public void setP2(PlotPoint p2) {
        this.p2 = p2;
    }

    public SpawnPoint getSpawn() {
        return spawn;
    }

    public void setSpawn(SpawnPoint spawn) {
        this.spawn = spawn;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Same box test as getPlotByLocation, for this plot alone, with the same p1-lower, p2-upper
     * ordering.
     */
    public boolean checkBounds(Location loc) {
        return loc.getWorld() == p1.getWorld() && loc.getWorld() == p2.getWorld() &&
                p1.getX() <= loc.getBlockX() && p2.getX() >= loc.getBlockX() &&
                p1.getY() <= loc.getBlockY() && p2.getY() >= loc.getBlockY() &&
                p1.getZ() <= loc.getBlockZ() && p2.getZ() >= loc.getBlockZ();
    }

    /**
     * Only the two corners and spawn are stored; owner, time, weather, music, floor, effects and
     * vote fields are not.
     */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("p1", p1);
        map.put("p2", p2);
        map.put("spawn", spawn);
        return map;
    }

    /**
     * Public vote state, not serialized, and included in toString.
     */
    public int vote_points;
    public boolean vote_destroy;
    public boolean vote_status;

    @Override
    public String toString() {
        return "Plot{" +
                "vote_points=" + vote_points +
                ", vote_destroy=" + vote_destroy +
                ", vote_status=" + vote_status +
                ", p1=" + p1 +
                ", p2=" + p2 +
                ", spawn=" + spawn +
                ", player=" + player +
                '}';
    }
}
