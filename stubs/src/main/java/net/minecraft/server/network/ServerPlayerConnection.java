// Stand-in for NMS net.minecraft.server.network.ServerPlayerConnection (host stand-in, not the real server).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    void send(Packet<?> packet);
}
