// Stand-in for com.sk89q.worldguard.bukkit.WorldGuardPlugin (WorldGuard 6): present and enabled, nothing more.
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
