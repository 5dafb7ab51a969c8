// Stand-in for Bukkit's org.bukkit.entity.Entity (host stand-in, not the real server API).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * An entity. Unlike Bukkit's, this stand-in does not extend CommandSender; Player does so itself.
 */
public interface Entity {

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    String getName();
}
