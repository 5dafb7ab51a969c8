// Stand-in for Bukkit's org.bukkit.event.EventPriority (host stand-in, not the real server API).
package org.bukkit.event;

/** Handlers run from LOWEST to MONITOR (declaration order). */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
