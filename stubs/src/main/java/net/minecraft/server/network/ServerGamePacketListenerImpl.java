// Stand-in for NMS net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection, which
// prints every packet sent to the player (host stand-in, not the real server).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements ServerPlayerConnection {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    @Override
    public void send(Packet<?> packet) {
        System.out.println("[packet to " + player.getBukkitEntity().getName() + "] " + packet);
    }
}
