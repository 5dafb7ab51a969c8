// Stand-in for NBT-API's MinecraftVersion (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in): the
// server's version, read from Bukkit.getBukkitVersion().
package de.tr7zw.advancedcrates.nbtapi.utils;

import java.util.Arrays;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    MC1_8_R3("1.8.8", "1.8.9"),
    MC1_9_R1("1.9", "1.9.2"),
    MC1_19_R3("1.19.4"),
    MC1_20_R3("1.20.3", "1.20.4"),
    MC1_21_R6("1.21.9", "1.21.10"),
    /** A release not listed (only those the plug-in compares with and the host's are), taken as newer than all. */
    UNKNOWN();

    private final String[] releases;

    MinecraftVersion(String... releases) {
        this.releases = releases;
    }

    /**
     * The running server's version, from the release before the first '-' of the Bukkit version
     * ("1.21.10-R0.1-SNAPSHOT" gives MC1_21_R6); UNKNOWN for a release not listed.
     */
    public static MinecraftVersion getVersion() {
        String release = Bukkit.getBukkitVersion().split("-")[0];
        for (MinecraftVersion version : values()) {
            if (Arrays.asList(version.releases).contains(release))
                return version;
        }
        return UNKNOWN;
    }

    public static boolean isAtLeastVersion(MinecraftVersion version) {
        return getVersion().ordinal() >= version.ordinal();
    }

    public static boolean isOlderOrEqualThanVersion(MinecraftVersion version) {
        return getVersion().ordinal() <= version.ordinal();
    }
}
