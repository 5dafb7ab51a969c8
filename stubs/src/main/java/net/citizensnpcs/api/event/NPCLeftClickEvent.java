// Stand-in for Citizens' net.citizensnpcs.api.event.NPCLeftClickEvent (host stand-in, not the real Citizens API).
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class NPCLeftClickEvent extends NPCClickEvent {

    public NPCLeftClickEvent(NPC npc, Player clicker) {
        super(npc, clicker);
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
