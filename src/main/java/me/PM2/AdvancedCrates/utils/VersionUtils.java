package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class VersionUtils {

    /**
     * Minecraft releases by minor version; v1_12 means 1.12.x.
     */
    public enum Version {
        v1_12;

        private int getMinor() {
            return Integer.parseInt(name().substring(name().indexOf('_') + 1));
        }

        /**
         * True when the running server is this version or an older one.
         */
        public boolean isServerVersionOrEarlier() {
            // Bukkit.getBukkitVersion() looks like "1.21.10-R0.1-SNAPSHOT": its minor is 21.
            String server = Bukkit.getBukkitVersion().split("-")[0];
            return Integer.parseInt(server.split("\\.")[1]) <= getMinor();
        }
    }
}
