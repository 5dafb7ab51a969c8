// Stand-in for CraftBukkit's CraftScheduler (host stand-in, not the real server code).
package org.bukkit.craftbukkit.v1_21_R6.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs tasks when the host calls tick(). The host is single-threaded, so "asynchronous" tasks run
 * on the tick thread too. A task added during a tick runs at the next tick at the earliest.
 */
public class CraftScheduler implements BukkitScheduler {
    private final List<CraftTask> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private synchronized CraftTask handle(Plugin plugin, Runnable task, long delay, long period) {
        // No check that the plugin is enabled is made here, whereas CraftBukkit refuses to
        // schedule a task for a disabled plugin by throwing IllegalPluginAccessException.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null) throw new IllegalArgumentException("Task cannot be null");
        CraftTask t = new CraftTask(plugin, task, nextId++, period, currentTick + Math.max(0, delay));
        tasks.add(t);
        return t;
    }

    /** A timer period below 1 runs every tick. */
    private static long timer(long period) {
        // A negative period therefore repeats every tick in this stub, whereas CraftBukkit turns a
        // period of 0 into 1 but any period below -1 into -1, which runs the task only once.
        return Math.max(1, period);
    }

    /** Advances one tick and runs every task that is due, earliest first. */
    public void tick() {
        List<CraftTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (CraftTask t : tasks) {
                if (t.nextRun <= currentTick) due.add(t);
            }
        }
        due.sort(Comparator.comparingLong(t -> t.nextRun));
        for (CraftTask t : due) {
            if (t.cancelled) continue;
            try {
                t.task.run();
            } catch (Throwable ex) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + t.getTaskId() + " for " + t.getOwner().getName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (t.period > 0 && !t.cancelled) t.nextRun = currentTick + t.period;
                else tasks.remove(t);
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return handle(plugin, task, delay, -1).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.removeIf(t -> {
            if (t.getTaskId() != taskId) return false;
            t.cancelled = true;
            return true;
        });
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> {
            if (t.getOwner() != plugin) return false;
            t.cancelled = true;
            return true;
        });
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return handle(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return handle(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return handle(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return handle(plugin, task, delay, timer(period));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return handle(plugin, task, delay, timer(period));
    }
}
