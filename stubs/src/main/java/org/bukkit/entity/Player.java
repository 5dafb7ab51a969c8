// Stand-in for Bukkit's org.bukkit.entity.Player (host stand-in, not the real server API).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit's Player, this omits Conversable and PluginMessageRecipient.
 */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean teleport(Location location);

    @Deprecated
    void sendBlockChange(Location loc, Material material, byte data);

    void sendBlockChange(Location loc, BlockData block);
}
