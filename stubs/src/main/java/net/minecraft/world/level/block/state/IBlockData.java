// Stand-in for NMS net.minecraft.world.level.block.state.IBlockData, a block state (host stand-in).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class IBlockData {
    private final Block block;

    public IBlockData(Block block) {
        this.block = block;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
