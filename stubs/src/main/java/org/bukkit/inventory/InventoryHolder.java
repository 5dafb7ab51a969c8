// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (host stand-in, not the real server API).
package org.bukkit.inventory;

public interface InventoryHolder {
}
