// Stand-in for Bukkit's org.bukkit.block.BlockState (host stand-in, not the real server API).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface BlockState {

    Block getBlock();

    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    World getWorld();

    Location getLocation();

    boolean update();

    boolean update(boolean force);
}
