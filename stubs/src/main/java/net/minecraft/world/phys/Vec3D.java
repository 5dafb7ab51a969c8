// Stand-in for NMS net.minecraft.world.phys.Vec3D (host stand-in, not the real server).
package net.minecraft.world.phys;

public class Vec3D {
    public final double x;
    public final double y;
    public final double z;

    public Vec3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
