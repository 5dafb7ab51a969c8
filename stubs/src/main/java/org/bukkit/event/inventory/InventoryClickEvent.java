// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (host stand-in, not the real server API).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final InventoryAction action;
    private final int whichSlot;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
        this.whichSlot = view.convertSlot(slot);
        this.click = click;
        this.action = action;
    }

    public ItemStack getCursor() {
        return getView().getCursor();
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

    public int getRawSlot() {
        return rawSlot;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ClickType getClick() {
        return click;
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
