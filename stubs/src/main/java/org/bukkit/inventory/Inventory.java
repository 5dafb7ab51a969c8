// Stand-in for Bukkit's org.bukkit.inventory.Inventory (host stand-in, not the real server API).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory extends Iterable<ItemStack> {

    int getSize();

    int getMaxStackSize();

    /** The item in the slot (the stored stack itself, as CraftBukkit's mirror), or null when empty. */
    ItemStack getItem(int index);

    /** Stores a copy of the item (null or air empties the slot). */
    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    ItemStack[] getStorageContents();

    void remove(ItemStack item);

    void clear();

    List<HumanEntity> getViewers();

    InventoryType getType();
}
