// Stand-in for Bukkit's org.bukkit.block.data.BlockData (host stand-in, not the real server API).
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {

    Material getMaterial();
}
