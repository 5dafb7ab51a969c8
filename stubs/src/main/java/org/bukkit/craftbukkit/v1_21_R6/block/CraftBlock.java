// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.block.CraftBlock (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

/** A block of a CraftWorld; it holds its type (air until set). */
public class CraftBlock implements Block {

    /**
     * Only these parts of a meta are kept here; CraftBukkit's meta also holds attribute modifiers,
     * a repair cost and a persistent data container, and they count in its equals.
     */
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public CraftBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        // Null becomes air here; CraftBukkit throws for a null material.
        this.type = type == null ? Material.AIR : type;
    }

    @Override
    public BlockData getBlockData() {
        return new CraftBlockData(type);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A snapshot of the block; update() writes its type back. */
    @Override
    public BlockState getState() {
        // Only heads get their own state here, while CraftBukkit also has chest, sign and other
        // state classes.
        return type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD ? new CraftSkull(this) : new CraftBlockState(this);
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + type + "}";
    }
}
