// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.entity.CraftEntity: the Bukkit view of an NMS
// entity (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftEntity implements Entity {
    protected final net.minecraft.world.entity.Entity entity;

    public CraftEntity(net.minecraft.world.entity.Entity entity) {
        this.entity = entity;
    }

    public net.minecraft.world.entity.Entity getHandle() {
        return entity;
    }

    @Override
    public int getEntityId() {
        return entity.getId();
    }

    @Override
    public UUID getUniqueId() {
        return entity.getUUID();
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), entity.getX(), entity.getY(), entity.getZ(), entity.getYaw(),
                entity.getPitch());
    }

    @Override
    public World getWorld() {
        return entity.getLevel() == null ? null : entity.getLevel().getWorld();
    }

    @Override
    public EntityType getType() {
        return EntityType.valueOf(entity.getType().getKey().toUpperCase());
    }

    /**
     * The custom name when there is one, else the type's name.
     */
    @Override
    public String getName() {
        Object name = entity.aC().get("customName");
        return name != null ? (String) name : getType().getName();
    }

    @Override
    public String toString() {
        return "CraftEntity{id=" + getEntityId() + ", type=" + entity.getType() + "}";
    }
}
