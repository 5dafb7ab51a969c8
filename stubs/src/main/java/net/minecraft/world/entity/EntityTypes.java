// Stand-in for NMS net.minecraft.world.entity.EntityTypes (host stand-in, not the real server).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class EntityTypes<T extends Entity> {
    private static final Map<String, EntityTypes<?>> BY_KEY = new LinkedHashMap<>();

    public static final EntityTypes<Entity> h = register("armor_stand");
    public static final EntityTypes<Entity> ai = register("giant");
    public static final EntityTypes<Entity> au = register("item");
    private static final EntityTypes<Entity> LIGHTNING_BOLT = register("lightning_bolt");

    private final String key;

    private EntityTypes(String key) {
        this.key = key;
    }

    private static <T extends Entity> EntityTypes<T> register(String key) {
        EntityTypes<T> type = new EntityTypes<>(key);
        BY_KEY.put(key, type);
        return type;
    }

    /**
     * The type with this key (without the minecraft: namespace), if there is one.
     */
    public static Optional<EntityTypes<?>> a(String key) {
        // Only these four bare keys resolve: "minecraft:giant" gives empty here, though the game's
        // lookup parses namespaced keys.
        return Optional.ofNullable(BY_KEY.get(key));
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
