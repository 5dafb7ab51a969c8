// Stand-in for Bukkit's org.bukkit.configuration.MemoryConfiguration (host stand-in, not the real server API).
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {

    public MemoryConfiguration() {
    }

    @Override
    public ConfigurationSection getParent() {
        return null;
    }
}
