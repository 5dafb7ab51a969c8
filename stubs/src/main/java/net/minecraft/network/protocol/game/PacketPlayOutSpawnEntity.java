// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.phys.Vec3D;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    private final int id;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;
    private final EntityTypes<?> type;
    private final int data;
    private final Vec3D velocity;

    /**
     * The uuid and headYaw arguments are dropped and never printed; the real packet keeps and
     * sends both.
     */
    public PacketPlayOutSpawnEntity(int id, UUID uuid, double x, double y, double z, float yaw, float pitch,
                                    EntityTypes<?> type, int data, Vec3D velocity, double headYaw) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.type = type;
        this.data = data;
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return "SpawnEntity{id=" + id + ", type=" + type + ", x=" + x + ", y=" + y + ", z=" + z + ", yaw=" + yaw
                + ", pitch=" + pitch + ", data=" + data + ", velocity=" + velocity + "}";
    }
}
