// Stand-in for Bukkit's org.bukkit.inventory.ItemFactory (host stand-in, not the real server API).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {

    /** A new empty meta for the type, or null for air. */
    ItemMeta getItemMeta(Material material);

    boolean equals(ItemMeta meta1, ItemMeta meta2);

    ItemMeta asMetaFor(ItemMeta meta, Material material);
}
