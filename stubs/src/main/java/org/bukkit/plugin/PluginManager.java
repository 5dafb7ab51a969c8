// Stand-in for Bukkit's org.bukkit.plugin.PluginManager (host stand-in, not the real server API).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);
}
