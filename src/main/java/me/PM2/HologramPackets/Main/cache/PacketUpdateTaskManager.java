/*
 * Maps entity ids to PacketUpdateTask instances in one shared static map. The LivingEntity methods
 * key by getEntityId.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.HashMap;
import java.util.Map;

import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;

import org.bukkit.entity.LivingEntity;

public class PacketUpdateTaskManager {

	private static final Map<Integer, PacketUpdateTask> cache = new HashMap<>();

	public static void addEntry(Integer entityId, PacketUpdateTask task) {
		// HashMap.put replaces any task already stored for this id.
		cache.put(entityId, task);
	}

	public static PacketUpdateTask getFromEntityLiving(LivingEntity livingEntity) {
		// Returns null when no task is registered for the entity.
		return cache.get(livingEntity.getEntityId());
	}

	public static void removeEntry(LivingEntity livingEntity) {
		cache.remove(livingEntity.getEntityId());
	}
	
	public static PacketUpdateTask getFromEntityId(int entityId) {
		return cache.get(entityId);
	}
}
