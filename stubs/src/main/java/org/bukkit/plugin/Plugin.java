// Stand-in for Bukkit's org.bukkit.plugin.Plugin (host stand-in, not the real server API).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    InputStream getResource(String filename);

    boolean isEnabled();

    Logger getLogger();

    String getName();
}
