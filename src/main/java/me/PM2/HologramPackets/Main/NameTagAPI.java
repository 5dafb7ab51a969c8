package me.PM2.HologramPackets.Main;

import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.v1_21_R6.NMSHandler;

/**
 * Entry point of the hologram packets part. Only the v1_21_R6 handler exists, so every caller
 * shares that one handler.
 */
public class NameTagAPI {

    private static final NameTagAPI instance = new NameTagAPI();
    private static INMSHandler handler;

    public static NameTagAPI getInstance() {
        return instance;
    }

    public static INMSHandler getNMSHandler() {
        if (handler == null)
            handler = new NMSHandler<>();
        return handler;
    }

    public void logInfo(String message) {
        Utils.log(message);
    }
}
