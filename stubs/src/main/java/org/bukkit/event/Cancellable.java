// Stand-in for Bukkit's org.bukkit.event.Cancellable (host stand-in, not the real server API).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
}
