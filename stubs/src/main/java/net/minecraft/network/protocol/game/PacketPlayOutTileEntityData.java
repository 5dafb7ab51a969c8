// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutTileEntityData (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutTileEntityData implements Packet<Object> {
    private final BlockPosition position;
    private final String blockType;

    /**
     * Real one holds a block entity type and NBT instead.
     */
    public PacketPlayOutTileEntityData(BlockPosition position, String blockType) {
        this.position = position;
        this.blockType = blockType;
    }

    @Override
    public String toString() {
        return "TileEntityData{pos=" + position + ", block=" + blockType + "}";
    }
}
