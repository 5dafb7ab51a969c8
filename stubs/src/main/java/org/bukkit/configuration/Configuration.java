// Stand-in for Bukkit's org.bukkit.configuration.Configuration (host stand-in, not the real server API).
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
