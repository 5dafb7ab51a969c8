// Stand-in for CraftBukkit's scheduler task (host stand-in, not the real server code).
package org.bukkit.craftbukkit.v1_21_R6.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
    private final Plugin plugin;
    final Runnable task;
    private final int id;
    /** Ticks between runs; -1 runs once. */
    final long period;
    long nextRun;
    volatile boolean cancelled;

    CraftTask(Plugin plugin, Runnable task, int id, long period, long nextRun) {
        this.plugin = plugin;
        this.task = task;
        this.id = id;
        this.period = period;
        this.nextRun = nextRun;
    }

    @Override
    public int getTaskId() {
        return id;
    }

    @Override
    public Plugin getOwner() {
        return plugin;
    }

}
