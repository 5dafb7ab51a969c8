package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class VersionUtils {

    /**
     * Minecraft releases by minor version; v1_12 means 1.12.x.
     */
    public enum Version {
        v1_8, v1_9, v1_10, v1_11, v1_12, v1_13, v1_14, v1_15, v1_16, v1_17, v1_18, v1_19, v1_20, v1_21;

        private int getMinor() {
            return Integer.parseInt(name().substring(name().indexOf('_') + 1));
        }

        /**
         * True when the running server is this version or an older one.
         */
        public boolean isServerVersionOrEarlier() {
            return getServerMinor() <= getMinor();
        }
    }

    /**
     * The minor version of the running server, read from Bukkit.getBukkitVersion() such as
     * "1.21.10-R0.1-SNAPSHOT" (gives 21).
     */
    public static int getServerMinor() {
        String version = Bukkit.getBukkitVersion().split("-")[0];
        return Integer.parseInt(version.split("\\.")[1]);
    }
}
