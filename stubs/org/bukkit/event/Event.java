// Bukkit API stand-in.
package org.bukkit.event;

public abstract class Event {
    /**
     * Ignores isAsync; Bukkit stores it.
     */
    public Event(boolean isAsync) {}
    public abstract HandlerList getHandlers();
}
