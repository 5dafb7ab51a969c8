// Stand-in for Citizens' net.citizensnpcs.api.event.NPCEvent (host stand-in, not the real Citizens API).
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;

public abstract class NPCEvent extends Event {
    final NPC npc;

    protected NPCEvent(NPC npc) {
        this.npc = npc;
    }

    public NPC getNPC() {
        return npc;
    }
}
