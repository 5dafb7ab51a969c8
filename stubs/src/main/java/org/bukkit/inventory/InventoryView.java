// Stand-in for Bukkit's org.bukkit.inventory.InventoryView (host stand-in, not the real server API).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * What a player sees: the top inventory and the player's own below it. Raw slots count the top
 * inventory first; the player's part follows as main rows (9..35) then the hotbar (0..8).
 */
public interface InventoryView {

    int OUTSIDE = -999;

    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    InventoryType getType();

    void setCursor(ItemStack item);

    ItemStack getCursor();

    default void setItem(int slot, ItemStack item) {
        Inventory inventory = getInventory(slot);
        if (inventory != null) {
            inventory.setItem(convertSlot(slot), item);
        }
    }

    default ItemStack getItem(int slot) {
        Inventory inventory = getInventory(slot);
        return (inventory == null) ? null : inventory.getItem(convertSlot(slot));
    }

    default Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot == -1) {
            return null;
        }
        if (rawSlot < 0 || rawSlot >= countSlots()) {
            throw new IllegalArgumentException("Slot " + rawSlot + " greater than inventory slot count");
        }
        if (rawSlot < getTopInventory().getSize()) {
            return getTopInventory();
        }
        return getBottomInventory();
    }

    default int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            return rawSlot;
        }
        int slot = rawSlot - numInTop;
        if (slot >= 27) {
            slot -= 27;
        } else {
            slot += 9;
        }
        return slot;
    }

    /** The top slots plus the player's 36 storage slots. */
    default int countSlots() {
        return getTopInventory().getSize() + 36;
    }

}
