package me.PM2.HologramPackets;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * How far above an entity's feet its name tag stand goes, by entity type. Types not listed use
 * DEFAULT.
 */
public enum EntityHitbox {
    PLAYER(2.05),
    ZOMBIE(2.2),
    HUSK(2.2),
    DROWNED(2.2),
    SKELETON(2.2),
    STRAY(2.2),
    WITHER_SKELETON(2.6),
    VILLAGER(2.2),
    WITCH(2.2),
    PILLAGER(2.2),
    CREEPER(1.9),
    ENDERMAN(3.1),
    SPIDER(1.1),
    COW(1.6),
    PIG(1.1),
    SHEEP(1.5),
    CHICKEN(0.9),
    HORSE(1.8),
    ARMOR_STAND(2.2),
    GIANT(12.2),
    DEFAULT(2.0);

    private final Vector locationModifier;

    EntityHitbox(double y) {
        this.locationModifier = new Vector(0, y, 0);
    }

    public Vector getLocationModifier() {
        return locationModifier.clone();
    }

    public static EntityHitbox getFromEntity(Entity entity) {
        for (EntityHitbox hitbox : values()) {
            if (hitbox.name().equals(entity.getType().name()))
                return hitbox;
        }
        return DEFAULT;
    }
}
