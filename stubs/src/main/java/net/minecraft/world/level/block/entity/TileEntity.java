// Stand-in for NMS net.minecraft.world.level.block.entity.TileEntity (host stand-in, not the real server).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;

public abstract class TileEntity {
    private final BlockPosition position;

    protected TileEntity(BlockPosition position) {
        this.position = position;
    }

    public BlockPosition getPosition() {
        return position;
    }
}
