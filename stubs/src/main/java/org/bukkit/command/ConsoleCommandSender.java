// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender (host stand-in, not the real server API).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
