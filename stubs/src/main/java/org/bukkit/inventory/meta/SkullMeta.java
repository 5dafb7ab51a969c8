// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta (host stand-in, not the real server API).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {

    @Deprecated
    boolean setOwner(String owner);

    boolean setOwningPlayer(OfflinePlayer owner);
}
