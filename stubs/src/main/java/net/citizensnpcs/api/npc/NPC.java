// Stand-in for Citizens' net.citizensnpcs.api.npc.NPC (host stand-in, not the real Citizens API).
package net.citizensnpcs.api.npc;

import org.bukkit.Location;

public interface NPC {
    /** Where the NPC stands (kept after a despawn). */
    Location getStoredLocation();

    /** Removes the NPC for good. */
    void destroy();
}
