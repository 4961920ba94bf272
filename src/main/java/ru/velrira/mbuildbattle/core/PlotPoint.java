/*
 * Captures a Location as block coordinates and stores it in YAML through Bukkit's configuration
 * serialization. serialize writes the four keys world, x, y and z, and the Map constructor reads
 * the same four back when the data file is loaded. Only the world's name is kept, so getWorld
 * looks it up again on each call.
 */
package ru.velrira.mbuildbattle.core;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * A block position: a world and whole x, y, z. The world is kept by name and looked up on use.
 */
public class PlotPoint implements ConfigurationSerializable {
    private String world;
    private int x, y, z;

    /**
     * getBlockX, getBlockY and getBlockZ floor each coordinate, so x 9.1 becomes 9 and x -0.5
     * becomes -1.
     */
    public PlotPoint(Location loc) {
        this.world = loc.getWorld().getName();
        this.x = loc.getBlockX();
        this.y = loc.getBlockY();
        this.z = loc.getBlockZ();
    }

    public PlotPoint(Map<String, Object> ser) {
        this.world = (String) ser.get("world");
        this.x = (Integer) ser.get("x");
        this.y = (Integer) ser.get("y");
        this.z = (Integer) ser.get("z");
    }

    public World getWorld() {
        return Bukkit.getWorld(world);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("world", world);
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        return map;
    }

    @Override
    public String toString() {
        return "PlotPoint{" + "world=" + world + ", x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
