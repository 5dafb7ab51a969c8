// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfigurationOptions (host stand-in, not the real server API).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {

    @Override
    public YamlConfigurationOptions header(String value) {
        super.header(value);
        return this;
    }

    @Override
    public YamlConfigurationOptions copyHeader(boolean value) {
        super.copyHeader(value);
        return this;
    }
}
