/*
 * Cancellable event naming the player about to get a location; super(false) declares it
 * synchronous, the cancelled flag starts false and any listener may set it, and one static list
 * answers both getHandlers and getHandlerList.
 */
package ru.evvinia.rtp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired on the main thread before a location is generated; cancelling it stops the generation.
 */
public class AsyncPreGenerateLocationEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private boolean cancelled;

    public AsyncPreGenerateLocationEvent(Player player) {
        super(false);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // A plain overwrite, so a later listener can undo an earlier listener's choice.
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
