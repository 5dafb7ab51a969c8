package me.PM2.HologramPackets.Main.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class LineCacheManager {

    /**
     * Line stands by entity UUID, then by player UUID, in line order. The name tag stand is line 0.
     */
    private static final Map<UUID, Map<UUID, List<LivingEntity>>> cache = new HashMap<>();

    public static void addEntry(Player player, Entity entity, LivingEntity line) {
        cache.computeIfAbsent(entity.getUniqueId(), uuid -> new HashMap<>())
                .computeIfAbsent(player.getUniqueId(), uuid -> new ArrayList<>()).add(line);
    }

    /**
     * Returns the live list, or null when this player has no lines for this entity.
     */
    public static List<LivingEntity> getLines(Entity entity, Player player) {
        Map<UUID, List<LivingEntity>> lines = cache.get(entity.getUniqueId());
        return lines == null ? null : lines.get(player.getUniqueId());
    }

    /**
     * Drops the lines of every player for this entity.
     */
    public static void removeEntityFromCache(Entity entity) {
        cache.remove(entity.getUniqueId());
    }
}
