// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventoryPlayer (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player's own inventory: 41 slots. 0-8 hotbar, 9-35 main, 36 boots, 37 leggings, 38 chestplate,
 * 39 helmet, 40 off hand; the held slot is one of the hotbar's.
 */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {

    private int heldItemSlot = 0;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, 41, "Player", InventoryType.PLAYER);
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    /** The held stack (changes to it change the inventory), or an air stack when the hand is empty. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    @Override
    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        this.heldItemSlot = slot;
    }
}
