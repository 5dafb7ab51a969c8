// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (host stand-in, not the real server API).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final InventoryAction action;
    private final int whichSlot;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
        this.whichSlot = view.convertSlot(slot);
        this.action = action;
    }

    /** The item in the clicked slot (the live stack of the inventory). */
    public ItemStack getCurrentItem() {
        return getView().getItem(rawSlot);
    }

    /** The inventory the raw slot belongs to; null outside the window. */
    public Inventory getClickedInventory() {
        return getView().getInventory(rawSlot);
    }

    /** The index within the clicked inventory. */
    public int getSlot() {
        return whichSlot;
    }

    public InventoryAction getAction() {
        return action;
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
