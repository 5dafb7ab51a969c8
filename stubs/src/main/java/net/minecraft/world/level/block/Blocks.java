// Stand-in for NMS net.minecraft.world.level.block.Blocks (host stand-in, not the real server).
package net.minecraft.world.level.block;

public class Blocks {
    /** The chest. */
    public static final Block cG = new Block("chest");
    /** The ender chest. */
    public static final Block gf = new Block("ender_chest");
}
