// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/** Prints as "[name] ..." and keeps in getSeen() what the player would see. */
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private Location location;
    private int foodLevel = 20;

    public Player(String name, Location location) { this.name = name; this.location = location; }

    public String getName() { return name; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public void addPermission(String permission) { permissions.add(permission); }
    /**
     * Only added nodes count; Bukkit also honours operators and permission defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public List<String> getSeen() { return seen; }
    public void sendMessage(String message) { show(message); }
    public void sendTitle(String title, String subtitle) { show("title " + title + " / " + subtitle); }
    public void addPotionEffect(PotionEffect effect) { show("effect " + effect); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { show("sound " + sound + " " + volume + " " + pitch); }

    /**
     * Always succeeds and fires no event; Bukkit's version returns a boolean and fires a teleport
     * event.
     */
    public void teleport(Location to) { location = to.clone(); show("teleported to " + to); }

    private void show(String text) {
        String line = "[" + name + "] " + text;
        System.out.println(line);
        seen.add(line);
    }
}
