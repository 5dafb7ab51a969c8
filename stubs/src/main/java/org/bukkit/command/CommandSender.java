// Stand-in for Bukkit's org.bukkit.command.CommandSender (host stand-in, not the real server API).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    void setOp(boolean value);

    boolean hasPermission(String name);
}
