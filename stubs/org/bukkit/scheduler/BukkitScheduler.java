// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final AtomicInteger running = new AtomicInteger();
    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        running.incrementAndGet();
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void runTask(JavaPlugin plugin, Runnable task) { mainThread.add(task); }

    /** The host's main thread runs tasks here until none is left. */
    public void runPending() throws InterruptedException {
        while (running.get() > 0 || !mainThread.isEmpty()) {
            Runnable task = mainThread.poll(10, TimeUnit.MILLISECONDS);
            if (task != null)
                task.run();
        }
    }
}
