// Stand-in for Bukkit's org.bukkit.GameMode (host stand-in, not the real server API).
package org.bukkit;

public enum GameMode {
    CREATIVE,
    SURVIVAL,
    ADVENTURE,
    SPECTATOR
}
