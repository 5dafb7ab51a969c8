// Stand-in for NMS net.minecraft.world.item.Item, the item form of a block (host stand-in).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class Item {
    private final Block block;

    public Item(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
