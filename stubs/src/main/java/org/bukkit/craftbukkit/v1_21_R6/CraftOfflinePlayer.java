// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.CraftOfflinePlayer (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player known by id (and perhaps name) who need not be online. */
public class CraftOfflinePlayer implements OfflinePlayer {

    private final UUID id;
    private final String name;

    public CraftOfflinePlayer(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public String getName() {
        if (name != null) {
            return name;
        }
        Player player = getPlayer();
        return player == null ? null : player.getName();
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        // An offline player always gives false here, while CraftBukkit checks the server's
        // operator list, so an offline op is true there.
        Player player = getPlayer();
        return player != null && player.isOp();
    }

    @Override
    public Player getPlayer() {
        return Bukkit.getServer() == null ? null : Bukkit.getPlayer(id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OfflinePlayer && id.equals(((OfflinePlayer) obj).getUniqueId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "CraftOfflinePlayer[UUID=" + id + "]";
    }
}
