// Stand-in for NMS net.minecraft.network.protocol.Packet (host stand-in, not the real server).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
