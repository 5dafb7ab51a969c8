// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryAction (host stand-in, not the real server API).
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PLACE_ALL, PLACE_SOME, SWAP_WITH_CURSOR, MOVE_TO_OTHER_INVENTORY
}
