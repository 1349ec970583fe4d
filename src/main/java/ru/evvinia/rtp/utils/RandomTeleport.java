/*
 * Finds a teleport target for one player and keeps it as whole-number x, y and z fields, which
 * getLocation turns into a Location. generateLocation chooses the method by Type: BASE starts from
 * the maximum corner of a random WorldGuard region, NEER from a random player in the same world,
 * and STANDART from random coordinates checked against regions, a height band and a block
 * blacklist. Each branch first fires a pre-generate event, and after storing a spot fires a
 * generate event from an asynchronous task. getLocation reflects whatever generateLocation last
 * stored, which is 0, 0, 0 before any call.
 */
package ru.evvinia.rtp.utils;

import com.sk89q.worldguard.bukkit.RegionContainer;
import com.sk89q.worldguard.bukkit.RegionQuery;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import ru.evvinia.rtp.FrameRTP;
import ru.evvinia.rtp.events.AsyncGenerateLocationEvent;
import ru.evvinia.rtp.events.AsyncPreGenerateLocationEvent;
import ru.evvinia.rtp.managers.ConfigManager;

public final class RandomTeleport {

    private final Player player;
    /**
     * These hold the target block coordinates; fractional parts of source positions are dropped
     * when they are stored.
     */
    private int x,y,z;
    /**
     * Counts STANDART rolls. It is set to 0 only in the constructor.
     */
    private int attempts;

    public RandomTeleport(@NotNull Player player) {
        this.player = player;
        attempts = 0;
    }

    /**
     * Returns null, and no location, when the pre-generate event reads as cancelled or no spot is
     * found.
     */
    public RandomTeleport generateLocation(Type type, String channel) {

        if (type == Type.BASE) {
            AsyncPreGenerateLocationEvent preGenerateLocationEvent = new AsyncPreGenerateLocationEvent(player);
            // The event is fired in place, so every listener has seen it before the isCancelled
            // check below.
            Bukkit.getPluginManager().callEvent(preGenerateLocationEvent);
            if (preGenerateLocationEvent.isCancelled())
                return null;

            // BASE runs only when the WorldGuard dependency flag is on. With the flag off the
            // method returns null.
            if (!ConfigManager.getConfiguration().getBoolean("SETTINGS.GLOBAL.DEPENDS.WORLDGUARD")) {
                return null;
            }

            RegionContainer container = WorldGuardPlugin.inst().getRegionContainer();
            // Regions come from the player's current world. An empty set gives nextInt(0), which
            // throws IllegalArgumentException.
            Collection<ProtectedRegion> regions = container.get(player.getWorld()).getRegions().values();
            ProtectedRegion region = new ArrayList<>(regions).get(new Random().nextInt(regions.size()));

            // The start point is the region's maximum x and z at y 0. The offsets then move it
            // only in positive x and z, by 0 to RANGE-1. For example, a corner at 100, 200 with
            // RANGE 50 lands in x 100..149 and z 200..249.
            Location location = new Location(Bukkit.getWorld("world"), region.getMaximumPoint().getX(), 0, region.getMaximumPoint().getZ());
            int offsetX = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            int offsetZ = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            location.add(offsetX, 0, offsetZ);
            // y is the getHighestBlockYAt value for that column, read in the player's world.
            location.setY(player.getWorld().getHighestBlockYAt(location.getBlockX(), location.getBlockZ()));

            x = (int) location.getX();
            z = (int) location.getZ();
            y = (int) location.getY();

            // getLocation is called here, so the event gets a new Location built from the fields
            // just stored and the GLOBAL.WORLD setting.
            AsyncGenerateLocationEvent generateLocationEvent = new AsyncGenerateLocationEvent(player, getLocation());
            // The event is called off the main thread. The teleport code calls getLocation again
            // rather than reading the event.
            Bukkit.getScheduler().runTaskAsynchronously(FrameRTP.getPlugin(FrameRTP.class), ()-> Bukkit.getPluginManager().callEvent(generateLocationEvent));
        }

        if (type == Type.NEER) {
            AsyncPreGenerateLocationEvent preGenerateLocationEvent = new AsyncPreGenerateLocationEvent(player);
            Bukkit.getPluginManager().callEvent(preGenerateLocationEvent);
            if (preGenerateLocationEvent.isCancelled())
                return null;

            // Candidates are the online players whose world name matches the player's, which
            // includes the player themselves.
            List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
            players.removeIf(candidate -> !candidate.getWorld().getName().equals(player.getWorld().getName()));
            Player target = players.get(new Random().nextInt(players.size()));

            // Unlike BASE, y keeps the target's own height and no region or safety check is made.
            // The offsets again run 0 to RANGE-1 in positive x and z only.
            Location location = target.getLocation();
            int offsetX = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            int offsetZ = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            location.add(offsetX, 0, offsetZ);

            // The casts truncate toward zero; for example, x -10.7 becomes -10.
            x = (int) location.getX();
            z = (int) location.getZ();
            y = (int) location.getY();
            AsyncGenerateLocationEvent generateLocationEvent = new AsyncGenerateLocationEvent(player, getLocation());
            Bukkit.getScheduler().runTaskAsynchronously(FrameRTP.getPlugin(FrameRTP.class), ()-> Bukkit.getPluginManager().callEvent(generateLocationEvent));
        }
        else if (type == Type.STANDART) {

            AsyncPreGenerateLocationEvent preGenerateLocationEvent = new AsyncPreGenerateLocationEvent(player);
            Bukkit.getPluginManager().callEvent(preGenerateLocationEvent);
            if (preGenerateLocationEvent.isCancelled())
                return null;

            // STANDART rolls x and z in [0, RANGE) from the world origin and retries until the
            // spot passes both checks, giving up after 100 rolls.
            attempts++;
            x = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            z = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
            // y comes from the column height, so isLocationSafe tests the block at y-1.
            y = player.getWorld().getHighestBlockYAt(x, z);

            // Keep rolling until the spot is outside any region and safe to stand on
            while (regionsExists() || !isLocationSafe()) {
                // Pre-increment refuses the 101st roll. Since attempts is not reset between calls,
                // a reused instance gets fewer rolls.
                if (++attempts > 100)
                    return null;
                x = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
                z = new Random().nextInt(ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel.toUpperCase() + ".RANGE"));
                y = player.getWorld().getHighestBlockYAt(x, z);
            }

            AsyncGenerateLocationEvent generateLocationEvent = new AsyncGenerateLocationEvent(player, getLocation());
            Bukkit.getScheduler().runTaskAsynchronously(FrameRTP.getPlugin(FrameRTP.class), ()-> Bukkit.getPluginManager().callEvent(generateLocationEvent));
        }

        return this;
    }

    /**
     * The value PLAYER uses the player's current world, and any other value is looked up by name.
     * Bukkit.getWorld returns null for an unknown name. A new Location is built on each call, so
     * callers can change it without touching the fields.
     */
    public Location getLocation() {
        String world = ConfigManager.getConfiguration().getString("SETTINGS.GLOBAL.WORLD");
        if (world.equals("PLAYER"))
            return new Location(player.getWorld(), x, y, z);
        else
            return new Location(Bukkit.getWorld(world), x, y, z);
    }

    /**
     * The y band 60..80 inclusive is checked first, without reading blocks, so y 59 or 81 fails at
     * once. Otherwise the block at y-1 must not have its material name in BLACKLIST-BLOCK. Names
     * are compared in upper case, so list entries must be upper case to match.
     */
    private boolean isLocationSafe() {
        Location location = getLocation();
        if (y < 60 || y > 80)
            return false;
        return !ConfigManager.getConfiguration().getStringList("SETTINGS.GLOBAL.BLACKLIST-BLOCK").contains(location.add(0, -1, 0).getBlock().getType().toString().toUpperCase());
    }

    /**
     * With the WorldGuard flag off, every spot counts as free of regions. Otherwise any region
     * applying at the spot makes it count as taken. In the STANDART loop this runs first, so
     * isLocationSafe is skipped when a region is found.
     */
    private boolean regionsExists() {
        if (!ConfigManager.getConfiguration().getBoolean("SETTINGS.GLOBAL.DEPENDS.WORLDGUARD"))
            return false;
        RegionContainer container = WorldGuardPlugin.inst().getRegionContainer();
        RegionQuery query = container.createQuery();
        ApplicableRegionSet set = query.getApplicableRegions(getLocation());
        return !set.getRegions().isEmpty();
    }

}
