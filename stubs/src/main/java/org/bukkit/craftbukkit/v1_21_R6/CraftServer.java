// Stand-in for CraftBukkit's CraftServer (host stand-in, not the real server code).
package org.bukkit.craftbukkit.v1_21_R6;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_21_R6.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

import host.LogPrinter;

/** One running server: worlds, online players, the plug-in's commands, events and scheduler. */
public class CraftServer implements Server {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final Logger logger = LogPrinter.newLogger();
    private final ConsoleCommandSender console = new ConsoleSender();

    @Override
    public String getVersion() {
        return "host (MC: 1.21.10)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.21.10-R0.1-SNAPSHOT";
    }

    /** A player joins at world 0 64 0. */
    public CraftPlayer addPlayer(String name) {
        CraftPlayer player = new CraftPlayer(this, name, new Location(getWorld("world"), 0, 64, 0));
        players.put(player.getUniqueId(), player);
        return player;
    }

    public void removePlayer(Player player) {
        players.remove(player.getUniqueId());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    /** Worlds are created on first use. */
    @Override
    public World getWorld(String name) {
        // An unknown name creates a new world here, and names are case-sensitive; CraftBukkit
        // looks names up case-insensitively and returns null for a world that is not loaded.
        return worlds.computeIfAbsent(name, CraftWorld::new);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** Registers the commands of the plug-in's plugin.yml (name, aliases, usage, permission...). */
    @SuppressWarnings("unchecked")
    public void registerCommands(Plugin plugin) {
        plugin.getDescription().getCommands().forEach((name, entry) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            // Only usage, permission, permission-message and aliases are applied; Bukkit's
            // plugin.yml parser also sets the command's description.
            if (entry != null) {
                command.setUsage((String) entry.get("usage"));
                command.setPermission((String) entry.get("permission"));
                command.setPermissionMessage((String) entry.get("permission-message"));
                Object aliases = entry.get("aliases");
                if (aliases instanceof List) command.setAliases((List<String>) aliases);
                else if (aliases != null) command.setAliases(List.of(aliases.toString()));
            }
            commands.put(name.toLowerCase(), command);
            commands.put(plugin.getName().toLowerCase() + ":" + name.toLowerCase(), command);
            for (String alias : command.getAliases()) commands.putIfAbsent(alias.toLowerCase(), command);
        });
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line (without the leading slash) as the sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        Command target = commands.get(parts[0].toLowerCase());
        if (target == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            // The label is passed as typed, while Bukkit's command map passes it lower-cased.
            target.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + parts[0] + "' as " + sender.getName(), ex);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** The server console: its messages go to the log. */
    private class ConsoleSender implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            logger.info(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean value) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
