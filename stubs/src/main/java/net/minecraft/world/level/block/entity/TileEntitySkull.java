// Stand-in for NMS net.minecraft.world.level.block.entity.TileEntitySkull (host stand-in).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.game.PacketPlayOutTileEntityData;

public class TileEntitySkull extends TileEntity {
    private final String blockType;

    public TileEntitySkull(BlockPosition position, String blockType) {
        super(position);
        this.blockType = blockType;
    }

    /**
     * The packet that sends this skull's data to a client.
     */
    public PacketPlayOutTileEntityData d() {
        return new PacketPlayOutTileEntityData(getPosition(), blockType);
    }
}
