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
    private final List<Item> droppedItems = new ArrayList<>();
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

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    /** Drops a copy of the item as an entity at the location; it stays in {@link #getDroppedItems()}. */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        CraftItem entity = new CraftItem(at, item.clone());
        droppedItems.add(entity);
        return entity;
    }

    /** As dropItem; the host does not scatter items. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    /** The items dropped in this world and not picked up (this host has no pick-up). */
    @Override
    public List<Item> getDroppedItems() {
        return droppedItems;
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
