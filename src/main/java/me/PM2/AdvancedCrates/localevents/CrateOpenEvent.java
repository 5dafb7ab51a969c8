/*
 * A Bukkit event that carries the player and the crate item they used; each event class needs its
 * own static handler list, reachable both from an instance through getHandlers and from the class
 * through getHandlerList.
 */
package me.PM2.AdvancedCrates.localevents;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a player starts opening a crate.
 */
public class CrateOpenEvent extends Event {

    /**
     * One list for every instance of this event; getHandlers and getHandlerList return this same
     * object.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final ItemStack crateItem;

    public CrateOpenEvent(Player player, ItemStack crateItem) {
        this.player = player;
        this.crateItem = crateItem;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getCrateItem() {
        return crateItem;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
