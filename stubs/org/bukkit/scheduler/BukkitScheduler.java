// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Queue<Runnable> mainThread = new ConcurrentLinkedQueue<>();
    private final Queue<CompletableFuture<?>> async = new ConcurrentLinkedQueue<>();

    /**
     * Starts the task at once on the common pool; Bukkit returns a BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) { async.add(CompletableFuture.runAsync(task)); }
    public void runTask(JavaPlugin plugin, Runnable task) { mainThread.add(task); }

    /** The host's main thread runs tasks here until none is left. */
    public void runPending() {
        while (!mainThread.isEmpty() || !async.isEmpty())
            if (mainThread.isEmpty())
                async.poll().join();
            else
                mainThread.poll().run();
    }
}
