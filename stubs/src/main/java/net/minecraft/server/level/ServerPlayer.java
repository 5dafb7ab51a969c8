// Stand-in for NMS net.minecraft.server.level.ServerPlayer, the server side of a player (host stand-in).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.bukkit.entity.Player;

public class ServerPlayer {
    private final Player bukkit;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(Player bukkit) {
        this.bukkit = bukkit;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public Player getBukkitEntity() {
        return bukkit;
    }
}
