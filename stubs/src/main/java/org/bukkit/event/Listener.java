// Stand-in for Bukkit's org.bukkit.event.Listener (host stand-in, not the real server API).
package org.bukkit.event;

public interface Listener {
}
