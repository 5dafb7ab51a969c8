// Stand-in for NMS net.minecraft.server.level.WorldServer, the server side of a world (host stand-in).
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntityChest;
import net.minecraft.world.level.block.entity.TileEntityEnderChest;
import net.minecraft.world.level.block.entity.TileEntitySkull;

import org.bukkit.World;

public class WorldServer {
    private final World world;

    public WorldServer(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    /**
     * The tile entity of the block at the position, made from the block's current type; null for a block
     * without one.
     */
    public TileEntity c_(BlockPosition position) {
        String type = world.getBlockAt(position.u(), position.v(), position.w()).getType().name();
        if (type.equals("CHEST"))
            return new TileEntityChest(position, Blocks.cG.n());
        if (type.equals("ENDER_CHEST"))
            return new TileEntityEnderChest(position, Blocks.gf.n());
        if (type.endsWith("_HEAD") || type.endsWith("_SKULL"))
            return new TileEntitySkull(position, type.toLowerCase());
        return null;
    }
}
