// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory (host stand-in, not the real server API).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack getItemInMainHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
