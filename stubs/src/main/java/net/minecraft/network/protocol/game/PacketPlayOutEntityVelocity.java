// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutEntityVelocity (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3D;

/**
 * Only printable here; Minecraft's packet encodes id and velocity.
 */
public class PacketPlayOutEntityVelocity implements Packet<Object> {
    private final int id;
    private final Vec3D velocity;

    public PacketPlayOutEntityVelocity(int id, Vec3D velocity) {
        this.id = id;
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return "EntityVelocity{id=" + id + ", velocity=" + velocity + "}";
    }
}
