// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.entity.CraftLivingEntity (host stand-in).
package org.bukkit.craftbukkit.v1_21_R6.entity;

import net.minecraft.world.entity.EntityLiving;

import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {

    public CraftLivingEntity(EntityLiving entity) {
        super(entity);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }
}
