/*
 * Provides a per-player pipeline monitoring entry point whose body performs no action.
 */
package me.PM2.HologramPackets.v1_17_R1.connection;

import org.bukkit.entity.Player;

public class PacketReader {
	public static void startPipelineMonitoring(Player player) {
	}
}
