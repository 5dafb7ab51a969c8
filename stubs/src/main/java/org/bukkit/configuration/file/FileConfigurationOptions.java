// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions (host stand-in, not the real server API).
package org.bukkit.configuration.file;

/**
 * Unlike Bukkit's, this class extends nothing and has no copyDefaults, pathSeparator or
 * configuration() settings.
 */
public class FileConfigurationOptions {

    private String header = null;
    private boolean copyHeader = true;

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        this.copyHeader = value;
        return this;
    }
}
