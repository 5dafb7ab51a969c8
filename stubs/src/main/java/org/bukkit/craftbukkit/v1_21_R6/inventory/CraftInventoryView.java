// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventoryView (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A player's view of a top inventory above the player's own; the cursor item is the player's. */
public class CraftInventoryView implements InventoryView {

    private final HumanEntity player;
    private final Inventory top;
    private final String title;

    public CraftInventoryView(HumanEntity player, Inventory top, String title) {
        this.player = player;
        this.top = top;
        this.title = title;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public void setCursor(ItemStack item) {
        player.setItemOnCursor(item);
    }

    @Override
    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }

    @Override
    public String toString() {
        return "CraftInventoryView{player=" + player.getName() + ", title=" + title + ", type=" + getType() + "}";
    }
}
