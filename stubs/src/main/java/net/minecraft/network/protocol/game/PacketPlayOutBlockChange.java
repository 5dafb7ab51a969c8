// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutBlockChange (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.IBlockData;

/**
 * Only keeps its arguments for toString; Minecraft's packet also encodes them.
 */
public class PacketPlayOutBlockChange implements Packet<Object> {
    private final BlockPosition position;
    private final IBlockData state;

    public PacketPlayOutBlockChange(BlockPosition position, IBlockData state) {
        this.position = position;
        this.state = state;
    }

    @Override
    public String toString() {
        return "BlockChange{pos=" + position + ", block=" + state + "}";
    }
}
