// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent (host stand-in, not the real server API).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Not cancellable, and the item and clicked face are dropped; Bukkit's event is Cancellable and
 * keeps both.
 */
public class PlayerInteractEvent extends PlayerEvent {
    protected Action action;
    protected Block blockClicked;

    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
        super(who);
        this.action = action;
        this.blockClicked = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return blockClicked;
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
