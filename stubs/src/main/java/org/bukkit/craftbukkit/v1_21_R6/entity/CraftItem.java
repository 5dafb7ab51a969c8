// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.entity.CraftItem (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying in a world. */
public class CraftItem implements Item {

    /** Entity ids of dropped items; kept apart from the ids of NMS entities and players. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(2_000_000);

    private final int entityId = NEXT_ID.getAndIncrement();
    private final UUID uuid = UUID.randomUUID();
    private final Location location;
    private ItemStack stack;

    public CraftItem(Location location, ItemStack stack) {
        this.location = location.clone();
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return EntityType.ITEM;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public String getName() {
        return stack == null ? "Item" : stack.getType().name();
    }

    @Override
    public String toString() {
        return "CraftItem{id=" + entityId + ", stack=" + stack + "}";
    }
}
