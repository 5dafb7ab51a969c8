// Stand-in for Bukkit's org.bukkit.event.Event (host stand-in, not the real server API).
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
