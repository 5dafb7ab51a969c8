// Stand-in for Bukkit's org.bukkit.Server (host stand-in, not the real server API).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_21_R6.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server. The host (CraftServer) implements the abstract members; the default members are the
 * item/inventory model, which needs nothing from the host.
 */
public interface Server {

    /** Must contain "(MC: 1.21.10)". */
    String getVersion();

    /** Like "1.21.10-R0.1-SNAPSHOT". */
    String getBukkitVersion();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayerExact(String name);

    Player getPlayer(UUID id);

    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    PluginCommand getPluginCommand(String name);

    Logger getLogger();

    default OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        // A name with no online player always gets CraftOfflinePlayer.offlineUUID here, with no
        // profile lookup as CraftBukkit does in online mode.
        return new CraftOfflinePlayer(CraftOfflinePlayer.offlineUUID(name), name);
    }

    default OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        if (online != null) {
            return online;
        }
        // The name is null here; CraftBukkit fills it from stored player data when it has any.
        return new CraftOfflinePlayer(id, null);
    }

    default Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    default ItemFactory getItemFactory() {
        return CraftItemFactory.instance();
    }
}
