/*
 * Offers start and abort pipeline monitoring entry points whose bodies perform no action.
 */
package me.PM2.HologramPackets.v1_19_R2.connection;

import org.bukkit.entity.Player;

public class PacketReader {
	public static void startPipelineMonitoring(Player player) {
	}

	public static void abortPipelineMonitoring(Player player) {
	}
}
