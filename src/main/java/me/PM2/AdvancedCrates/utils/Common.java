package me.PM2.AdvancedCrates.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Chat helpers. Texts use '&' colour codes.
 */
public class Common {

    /**
     * Colourises the message and sends it to the receiver (a player or the console).
     */
    public static void tell(CommandSender receiver, String message) {
        receiver.sendMessage(colorize(message));
    }

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * A new list with every line colourised.
     */
    public static List<String> colorizeList(List<String> lines) {
        List<String> colored = new ArrayList<>();
        for (String line : lines)
            colored.add(colorize(line));
        return colored;
    }
}
