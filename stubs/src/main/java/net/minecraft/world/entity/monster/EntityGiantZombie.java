// Stand-in for NMS net.minecraft.world.entity.monster.EntityGiantZombie (host stand-in, not the real server).
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntityTypes;

public class EntityGiantZombie extends EntityLiving {
    public EntityGiantZombie(EntityTypes<?> type, WorldServer level) {
        super(type, level);
    }
}
