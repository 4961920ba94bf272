/*
 * Keeps an exact position with its facing. serialize writes it to YAML under six keys, and the Map
 * constructor reads the same six back. getLocation builds a fresh Location from the stored numbers
 * and looks the world up by name at that moment.
 */
package ru.velrira.mbuildbattle.core;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * A whole location: world, x, y, z, yaw and pitch. The world is kept by name and looked up on use.
 */
public class SpawnPoint implements ConfigurationSerializable {
    private String world;
    private double x, y, z;
    private float yaw, pitch;

    public SpawnPoint(Location loc) {
        this.world = loc.getWorld().getName();
        this.x = loc.getX();
        this.y = loc.getY();
        this.z = loc.getZ();
        this.yaw = loc.getYaw();
        this.pitch = loc.getPitch();
    }

    /**
     * Each number is read through Number, so a value loaded as an Integer (x: 3) works as well as
     * one loaded as a Double (x: 3.0).
     */
    public SpawnPoint(Map<String, Object> ser) {
        this.world = (String) ser.get("world");
        this.x = ((Number) ser.get("x")).doubleValue();
        this.y = ((Number) ser.get("y")).doubleValue();
        this.z = ((Number) ser.get("z")).doubleValue();
        this.yaw = ((Number) ser.get("yaw")).floatValue();
        this.pitch = ((Number) ser.get("pitch")).floatValue();
    }

    /**
     * Bukkit.getWorld gives null when no world of that name is loaded, and the Location from
     * getLocation then has no world.
     */
    public World getWorld() {
        return Bukkit.getWorld(world);
    }

    /**
     * A new Location at each call: Game.stuckPrevention moves the one it is given.
     */
    public Location getLocation() {
        return new Location(getWorld(), x, y, z, yaw, pitch);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("world", world);
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        // yaw and pitch are written widened to double, and the constructor narrows them back with
        // floatValue.
        map.put("yaw", (double) yaw);
        map.put("pitch", (double) pitch);
        return map;
    }

    @Override
    public String toString() {
        return "SpawnPoint{" + "world=" + world + ", x=" + x + ", y=" + y + ", z=" + z + ", yaw=" + yaw + ", pitch=" + pitch + '}';
    }
}
