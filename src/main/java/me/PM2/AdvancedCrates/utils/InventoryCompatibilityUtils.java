package me.PM2.AdvancedCrates.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCompatibilityUtils {

    /**
     * The top inventory of the player's open view (the player's crafting inventory when nothing is
     * open).
     */
    public static Inventory getTopInventory(Player player) {
        return player.getOpenInventory().getTopInventory();
    }
}
