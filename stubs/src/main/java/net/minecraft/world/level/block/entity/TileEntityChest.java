// Stand-in for NMS net.minecraft.world.level.block.entity.TileEntityChest (host stand-in).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;

public class TileEntityChest extends TileEntity {
    public TileEntityChest(BlockPosition position, IBlockData state) {
        // The state argument is ignored here, unlike the game's chest.
        super(position);
    }
}
