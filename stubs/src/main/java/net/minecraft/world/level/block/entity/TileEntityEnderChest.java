// Stand-in for NMS net.minecraft.world.level.block.entity.TileEntityEnderChest (host stand-in).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;

public class TileEntityEnderChest extends TileEntity {
    public TileEntityEnderChest(BlockPosition position, IBlockData state) {
        // The state argument is ignored here, unlike the game's chest.
        super(position);
    }
}
