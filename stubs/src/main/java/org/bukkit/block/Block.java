// Stand-in for Bukkit's org.bukkit.block.Block (host stand-in, not the real server API).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {

    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    BlockState getState();
}
