// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftItemFactory (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

/** Creates and converts item metas: player heads get a {@link CraftMetaSkull}, air none, the rest {@link CraftMetaItem}. */
public final class CraftItemFactory implements ItemFactory {

    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() {
    }

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    private static boolean isSkull(Material material) {
        return material == Material.PLAYER_HEAD || material == Material.PLAYER_WALL_HEAD;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        if (material == null || material.isAir()) {
            return null;
        }
        return isSkull(material) ? new CraftMetaSkull() : new CraftMetaItem();
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        if (meta1 == meta2) {
            return true;
        }
        if (meta1 == null) {
            return ((CraftMetaItem) meta2).isEmpty();
        }
        if (meta2 == null) {
            return ((CraftMetaItem) meta1).isEmpty();
        }
        return meta1.equals(meta2);
    }

    /** The meta itself when it already fits the type, else a converted copy (null for air). */
    @Override
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        if (material == null || material.isAir()) {
            return null;
        }
        boolean skull = isSkull(material);
        if (skull == (meta instanceof CraftMetaSkull)) {
            return meta;
        }
        return skull ? new CraftMetaSkull((CraftMetaItem) meta) : new CraftMetaItem((CraftMetaItem) meta);
    }
}
