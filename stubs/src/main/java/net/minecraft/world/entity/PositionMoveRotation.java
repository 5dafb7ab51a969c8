// Stand-in for NMS net.minecraft.world.entity.PositionMoveRotation (host stand-in, not the real server).
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3D;

public record PositionMoveRotation(Vec3D position, Vec3D deltaMovement, float yaw, float pitch) {

    /**
     * The entity's current position and rotation, with no movement.
     */
    public static PositionMoveRotation a(Entity entity) {
        return new PositionMoveRotation(new Vec3D(entity.getX(), entity.getY(), entity.getZ()),
                new Vec3D(0, 0, 0), entity.getYaw(), entity.getPitch());
    }

    @Override
    public String toString() {
        return "pos=" + position + ", yaw=" + yaw + ", pitch=" + pitch;
    }
}
