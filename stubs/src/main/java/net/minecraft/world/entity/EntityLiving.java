// Stand-in for NMS net.minecraft.world.entity.EntityLiving (host stand-in, not the real server).
package net.minecraft.world.entity;

import net.minecraft.server.level.WorldServer;

import org.bukkit.craftbukkit.v1_21_R6.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftLivingEntity;

public abstract class EntityLiving extends Entity {
    protected EntityLiving(EntityTypes<?> type, WorldServer level) {
        super(type, level);
    }

    public void a_(boolean value) {
        aC().set("a_", value);
    }

    public void f(boolean value) {
        aC().set("f", value);
    }

    public void w(boolean value) {
        aC().set("w", value);
    }

    public void o(boolean value) {
        aC().set("o", value);
    }

    @Override
    protected CraftEntity createBukkitEntity() {
        return new CraftLivingEntity(this);
    }
}
