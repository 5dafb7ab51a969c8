// Stand-in for Bukkit's org.bukkit.configuration.InvalidConfigurationException (host stand-in, not the real server API).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }

}
