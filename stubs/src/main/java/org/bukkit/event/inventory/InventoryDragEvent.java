// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryDragEvent (host stand-in, not the real server API).
package org.bukkit.event.inventory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final Map<Integer, ItemStack> addedItems;
    private final Set<Integer> containerSlots = new HashSet<>();

    /** slots: raw slot to the item it will hold. */
    public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right, Map<Integer, ItemStack> slots) {
        // The cursor items and the right-click flag are dropped here, unlike Bukkit, which keeps
        // both cursors and a drag type.
        super(what);
        this.addedItems = slots;
        for (Integer slot : slots.keySet()) containerSlots.add(what.convertSlot(slot));
    }

    public Map<Integer, ItemStack> getNewItems() {
        return Collections.unmodifiableMap(addedItems);
    }

    public Set<Integer> getRawSlots() {
        return addedItems.keySet();
    }

    public Set<Integer> getInventorySlots() {
        return Collections.unmodifiableSet(containerSlots);
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
