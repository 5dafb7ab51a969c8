// Stand-in for Bukkit's org.bukkit.configuration.MemoryConfigurationOptions (host stand-in, not the real server API).
package org.bukkit.configuration;

public class MemoryConfigurationOptions extends ConfigurationOptions {

    protected MemoryConfigurationOptions(MemoryConfiguration configuration) {
        super(configuration);
    }

    @Override
    public MemoryConfiguration configuration() {
        return (MemoryConfiguration) super.configuration();
    }
}
