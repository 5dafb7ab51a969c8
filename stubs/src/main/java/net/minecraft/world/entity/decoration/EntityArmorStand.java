// Stand-in for NMS net.minecraft.world.entity.decoration.EntityArmorStand (host stand-in, not the real server).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Vector3f;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntityTypes;

public class EntityArmorStand extends EntityLiving {

    public EntityArmorStand(WorldServer level, double x, double y, double z) {
        super(EntityTypes.h, level);
        a(x, y, z, 0F, 0F);
    }

    /**
     * Sets the small size.
     */
    public void a(boolean small) {
        // Kept as its own key here; Minecraft keeps the small flag as one bit of the stand's flag
        // byte.
        aC().set("small", small);
    }

    public void b(boolean value) {
        aC().set("b", value);
    }

    public void u(boolean value) {
        aC().set("u", value);
    }

    public void a(Vector3f pose) {
        aC().set("headPose", pose);
    }

    public void b(Vector3f pose) {
        aC().set("bodyPose", pose);
    }

    public void c(Vector3f pose) {
        aC().set("leftArmPose", pose);
    }

    public void d(Vector3f pose) {
        aC().set("rightArmPose", pose);
    }

    public void e(Vector3f pose) {
        aC().set("leftLegPose", pose);
    }

    public void f(Vector3f pose) {
        aC().set("rightLegPose", pose);
    }
}
