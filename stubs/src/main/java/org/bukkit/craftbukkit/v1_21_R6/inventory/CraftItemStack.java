// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftItemStack (host stand-in).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    /**
     * An NMS item holding a copy of the Bukkit item, so later changes to the Bukkit item do not reach it.
     */
    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.world.item.ItemStack(item == null ? null : item.clone());
    }
}
