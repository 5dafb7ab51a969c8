// Stand-in for Bukkit's org.bukkit.block.BlockState (host stand-in, not the real server API).
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public interface BlockState {

    BlockData getBlockData();

    boolean update(boolean force);
}
