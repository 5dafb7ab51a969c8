// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutBlockAction (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.Block;

public class PacketPlayOutBlockAction implements Packet<Object> {
    private final BlockPosition position;
    private final Block block;
    private final int action;
    private final int param;

    public PacketPlayOutBlockAction(BlockPosition position, Block block, int action, int param) {
        this.position = position;
        this.block = block;
        this.action = action;
        this.param = param;
    }

    @Override
    public String toString() {
        return "BlockAction{pos=" + position + ", block=" + block + ", action=" + action + ", param=" + param + "}";
    }
}
