// Host stand-in for a Citizens NPC standing at a block (not the real Citizens code).
package host;

import java.util.Map;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;

public class HostNPC implements NPC {
    private final Location location;
    private final Map<String, HostNPC> registry;
    private final String key;

    HostNPC(Location location, Map<String, HostNPC> registry, String key) {
        this.location = location;
        this.registry = registry;
        this.key = key;
    }

    @Override
    public Location getStoredLocation() {
        return location;
    }

    @Override
    public void destroy() {
        if (registry.remove(key) != null) System.out.println("[npc] destroyed at " + key);
    }
}
