// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (host stand-in, not the real server API).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST("Chest"),
    PLAYER("Player"),
    CRAFTING("Crafting");

    private final String title;

    InventoryType(String defaultTitle) {
        title = defaultTitle;
    }

    public String getDefaultTitle() {
        return title;
    }

    public enum SlotType {
        CONTAINER, QUICKBAR
    }
}
