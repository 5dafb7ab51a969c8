// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType (host stand-in, not the real server API).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT
}
