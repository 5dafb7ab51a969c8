// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.CraftWorld (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R6.block.CraftBlock;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftItem;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A world: its blocks are kept per coordinate (air until set); one Block object per coordinate. */
public class CraftWorld implements World {

    private final String name;
    private final UUID uid;
    private final Map<Long, CraftBlock> blocks = new HashMap<>();
    private WorldServer handle;

    public CraftWorld(String name) {
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public WorldServer getHandle() {
        if (handle == null) {
            handle = new WorldServer(this);
        }
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(key(x, y, z), k -> new CraftBlock(this, x, y, z));
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The online players standing in this world. */
    @Override
    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        if (Bukkit.getServer() != null) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getWorld() == this) {
                    list.add(player);
                }
            }
        }
        return list;
    }

    /** Drops a copy of the item as an entity at the location. */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        return new CraftItem(at, item.clone());
    }

    /** As dropItem; the host does not scatter items. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
