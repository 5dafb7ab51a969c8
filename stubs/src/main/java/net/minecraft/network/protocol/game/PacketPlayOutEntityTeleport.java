// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.PositionMoveRotation;

public class PacketPlayOutEntityTeleport implements Packet<Object> {
    private final int id;
    private final PositionMoveRotation change;
    private final boolean onGround;

    /**
     * Drops the relatives set, which the real packet keeps and sends.
     */
    public PacketPlayOutEntityTeleport(int id, PositionMoveRotation change, Set<?> relatives, boolean onGround) {
        this.id = id;
        this.change = change;
        this.onGround = onGround;
    }

    @Override
    public String toString() {
        return "EntityTeleport{id=" + id + ", " + change + ", onGround=" + onGround + "}";
    }
}
