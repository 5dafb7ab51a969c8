// Stand-in for NMS net.minecraft.world.entity.EntityLightning (host stand-in, not the real server).
package net.minecraft.world.entity;

import net.minecraft.server.level.WorldServer;

public class EntityLightning extends Entity {
    public EntityLightning(EntityTypes<?> type, WorldServer level) {
        super(type, level);
    }
}
