// Stand-in for Bukkit's org.bukkit.entity.EntityType (host stand-in, not the real server API).
package org.bukkit.entity;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum EntityType {
    ITEM,
    EXPERIENCE_ORB,
    ARMOR_STAND,
    ITEM_FRAME,
    PAINTING,
    ARROW,
    FIREWORK_ROCKET,
    FALLING_BLOCK,
    MINECART,
    CHEST_MINECART,
    GIANT,
    ZOMBIE,
    SKELETON,
    CREEPER,
    SPIDER,
    PIG,
    COW,
    SHEEP,
    CHICKEN,
    VILLAGER,
    LIGHTNING_BOLT,
    PLAYER,
    UNKNOWN;

    /**
     * UNKNOWN yields minecraft:unknown here, whereas Bukkit's getKey throws because UNKNOWN has no
     * key.
     */
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    public String getName() {
        return this == UNKNOWN ? null : name().toLowerCase(Locale.ROOT);
    }

}
