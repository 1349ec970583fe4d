/*
 * Holds a player and the location generated for them in final fields; super(true) declares the
 * event asynchronous, and getHandlers and getHandlerList return one static list, through which
 * Bukkit ties listeners to this event type.
 */
package ru.evvinia.rtp.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired off the main thread once a location has been generated.
 */
public class AsyncGenerateLocationEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Location location;

    public AsyncGenerateLocationEvent(Player player, Location location) {
        // Bukkit refuses to call an asynchronous event from the main thread.
        super(true);
        this.player = player;
        this.location = location;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
