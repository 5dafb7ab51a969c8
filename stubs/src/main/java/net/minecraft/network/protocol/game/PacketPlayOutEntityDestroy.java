// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import java.util.Arrays;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids.clone();
    }

    @Override
    public String toString() {
        return "EntityDestroy{ids=" + Arrays.toString(ids) + "}";
    }
}
