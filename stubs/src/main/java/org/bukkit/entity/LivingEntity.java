// Stand-in for Bukkit's org.bukkit.entity.LivingEntity (host stand-in, not the real server API).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public interface LivingEntity extends Entity {

    /** Height of the eyes above the feet; a standing player's by default. */
    default double getEyeHeight() {
        return 1.62;
    }

    default Location getEyeLocation() {
        Location loc = getLocation().clone();
        loc.setY(loc.getY() + getEyeHeight());
        return loc;
    }

    /**
     * The first block along the line of sight that is not transparent, within maxDistance blocks
     * (null transparent = only air). Returns the last block checked when none is found.
     */
    default Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        Location point = eye.clone();
        Block last = point.getBlock();
        int steps = maxDistance * 20;
        for (int i = 0; i <= steps; i++) {
            Block block = point.getBlock();
            last = block;
            Material type = block.getType();
            boolean see = transparent == null ? type.isAir() : transparent.contains(type);
            if (!see) {
                return block;
            }
            point.add(step);
        }
        return last;
    }
}
