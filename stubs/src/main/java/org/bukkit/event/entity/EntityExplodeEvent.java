// Stand-in for Bukkit's org.bukkit.event.entity.EntityExplodeEvent (host stand-in, not the real server API).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends Event {
    private final List<Block> blocks;

    public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
        this.blocks = blocks;
    }

    /** The blocks the explosion destroys; listeners may remove some. */
    public List<Block> blockList() {
        return blocks;
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
