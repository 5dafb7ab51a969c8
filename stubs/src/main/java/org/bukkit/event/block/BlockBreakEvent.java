// Stand-in for Bukkit's org.bukkit.event.block.BlockBreakEvent (host stand-in, not the real server API).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private boolean cancel;

    /**
     * The player argument is dropped, so unlike Bukkit's event this one has no getPlayer.
     */
    public BlockBreakEvent(Block theBlock, Player player) {
        super(theBlock);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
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
