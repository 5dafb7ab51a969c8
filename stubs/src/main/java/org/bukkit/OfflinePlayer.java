// Stand-in for Bukkit's org.bukkit.OfflinePlayer (host stand-in, not the real server API).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    boolean isOnline();

    String getName();

    UUID getUniqueId();

    boolean isOp();

    Player getPlayer();
}
