// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationOptions (host stand-in, not the real server API).
package org.bukkit.configuration;

public class ConfigurationOptions {

    private final Configuration configuration;
    private char pathSeparator = '.';

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    public char pathSeparator() {
        return pathSeparator;
    }

    public ConfigurationOptions pathSeparator(char value) {
        this.pathSeparator = value;
        return this;
    }
}
