// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryInteractEvent (host stand-in, not the real server API).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
    /**
     * A plain flag, unlike Bukkit, where cancelling sets the event result to DENY.
     */
    private boolean cancel;

    public InventoryInteractEvent(InventoryView transaction) {
        super(transaction);
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean toCancel) {
        cancel = toCancel;
    }
}
