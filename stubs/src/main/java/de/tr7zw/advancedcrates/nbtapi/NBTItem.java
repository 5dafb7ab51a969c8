// Stand-in for NBT-API's NBTItem (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in): works on a
// copy of the item, which getItem returns.
package de.tr7zw.advancedcrates.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem extends ItemNBT {

    public NBTItem(ItemStack item) {
        super(item.clone());
    }

    public boolean hasKey(String key) {
        return hasTag(key);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
