// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutSpawnEntityLiving (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's spawn packet, it only builds text, including the custom name.
 */
public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {
    private final String text;

    public PacketPlayOutSpawnEntityLiving(Entity entity) {
        Object name = entity.aC().get("customName");
        text = "SpawnEntityLiving{id=" + entity.getId() + ", type=" + entity.getType() + ", x=" + entity.getX()
                + ", y=" + entity.getY() + ", z=" + entity.getZ() + ", yaw=" + entity.getYaw() + ", pitch="
                + entity.getPitch() + (name != null ? ", name=" + name : "") + "}";
    }

    @Override
    public String toString() {
        return text;
    }
}
