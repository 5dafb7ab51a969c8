package me.PM2.HologramPackets;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * How far above an entity's feet its name tag stand goes, by entity type. Types not listed use
 * DEFAULT.
 */
public enum EntityHitbox {
    PLAYER(2.05),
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
