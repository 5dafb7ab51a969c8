/*
 * Keeps a shared static list of entity ids, where duplicates are allowed and order of insertion is
 * kept.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.ArrayList;
import java.util.List;

public class EntityIDCacheManager {

    private static final List<Integer> cachedIDs = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made by callers affect the cache.
     */
    public static List<Integer> getCache() {
        return cachedIDs;
    }

    public static void addEntry(int id) {
        cachedIDs.add(id);
    }

    // Removes only the first occurrence of the id
    public static void removeEntry(int id) {
        for (int i = 0; i < cachedIDs.size(); i++)
            if (cachedIDs.get(i) == id) {
                cachedIDs.remove(i);
                return;
            }
    }

    public static boolean contains(int id) {
        return cachedIDs.contains(id);
    }

}
