// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final Collection<Player> players = new CopyOnWriteArrayList<>();
    private static final Map<String, World> worlds = new ConcurrentHashMap<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();

    /**
     * Mutable here; Bukkit returns a read-only view.
     */
    public static Collection<Player> getOnlinePlayers() { return players; }
    public static void addWorld(World world) { worlds.put(world.getName(), world); }
    public static World getWorld(String name) { return worlds.get(name); }
    public static BukkitScheduler getScheduler() { return scheduler; }
    public static PluginManager getPluginManager() { return pluginManager; }
}
