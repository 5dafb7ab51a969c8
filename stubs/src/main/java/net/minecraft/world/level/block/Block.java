// Stand-in for NMS net.minecraft.world.level.block.Block (host stand-in, not the real server).
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.IBlockData;

public class Block {
    private final String name;
    private final Item item = new Item(this);
    private final IBlockData defaultState = new IBlockData(this);

    public Block(String name) {
        this.name = name;
    }

    /**
     * The block of an item.
     */
    public static Block a(Item item) {
        return item.getBlock();
    }

    /**
     * The item of this block.
     */
    public Item h() {
        return item;
    }

    /**
     * The default state of this block.
     */
    public IBlockData n() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
