package me.PM2.HologramPackets.v1_20_R4.connection;

import org.bukkit.entity.Player;

/**
 * Packet monitoring is not implemented for this version; both hooks are no-ops.
 */
public class PacketReader {
    public static void startPipelineMonitoring(Player player) { }

    public static void abortPipelineMonitoring(Player player) { }
}
