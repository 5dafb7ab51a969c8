// Stand-in for Bukkit's org.bukkit.entity.Item (host stand-in, not the real server API).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {

    ItemStack getItemStack();
}
