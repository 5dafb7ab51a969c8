package me.PM2.HologramPackets.Main.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class CacheManager {

    /**
     * Name tag stands by entity UUID, then by player UUID. All callers share this map.
     */
    private static final Map<UUID, Map<UUID, LivingEntity>> cache = new HashMap<>();

    /**
     * True when any player has a name tag stand for this entity.
     */
    public static boolean hasNameTag(Entity entity) {
        Map<UUID, LivingEntity> stands = cache.get(entity.getUniqueId());
        return stands != null && !stands.isEmpty();
    }

    /**
     * Returns null when this player has no stand for this entity.
     */
    public static LivingEntity getArmorStand(Player player, Entity entity) {
        Map<UUID, LivingEntity> stands = cache.get(entity.getUniqueId());
        return stands == null ? null : stands.get(player.getUniqueId());
    }

    public static void addEntry(Player player, Entity entity, LivingEntity armorStand) {
        cache.computeIfAbsent(entity.getUniqueId(), uuid -> new HashMap<>()).put(player.getUniqueId(), armorStand);
    }

    public static void removeArmorStandFromCache(Entity entity, Player player) {
        Map<UUID, LivingEntity> stands = cache.get(entity.getUniqueId());
        if (stands == null)
            return;
        stands.remove(player.getUniqueId());
        if (stands.isEmpty())
            cache.remove(entity.getUniqueId());
    }
}
