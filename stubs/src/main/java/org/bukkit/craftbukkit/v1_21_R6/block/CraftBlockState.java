// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.block.CraftBlockState (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

/** A snapshot of a block's type; update writes it back to the block. */
public class CraftBlockState implements BlockState {

    private final Block block;
    private final Material type;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    @Override
    public BlockData getBlockData() {
        return new CraftBlockData(type);
    }

    /** Writes the type back; without force only when the block still has the snapshot's type. */
    @Override
    public boolean update(boolean force) {
        if (block.getType() != type && !force) {
            return false;
        }
        block.setType(type);
        return true;
    }
}
