/*
 * Removes a handler named after the player from that player's netty channel pipeline. The abort
 * method casts the player to CraftPlayer and walks the handle's fields to reach the Channel. It
 * then schedules the removal on the channel's event loop. The start method has an empty body.
 * Exceptions thrown while resolving the channel are caught by the surrounding try block.
 */
package me.PM2.HologramPackets.v1_18_R1.connection;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
	public static void startPipelineMonitoring(Player player) {
	}

	public static void abortPipelineMonitoring(Player player) {
		try {
			// The cast requires a CraftBukkit player. Any other Player implementation throws a
			// ClassCastException, which the catch below absorbs.
			CraftPlayer craftPlayerObj = (CraftPlayer) player;
			// Resolves the player's netty channel through the handle's fields b -> a -> m
			Channel channel = (Channel) craftPlayerObj.getHandle()
					.getClass()
					.getDeclaredField("b")
					.getType()
					.getDeclaredField("a")
					.getType()
					.getDeclaredField("m")
					.get(craftPlayerObj.getHandle()
									.getClass()
									.getDeclaredField("b")
									.getType()
									.getDeclaredField("a")
									.get(craftPlayerObj.getHandle()
														.getClass()
														.getDeclaredField("b")
													.get(craftPlayerObj.getHandle())));

			// The pipeline change runs on the channel's own event loop thread rather than the
			// caller's thread. Returning null makes the lambda a Callable.
			channel.eventLoop().submit(() -> {
				ChannelPipeline cp = channel.pipeline();
				// The handler is found by the player's name, so it must have been added under
				// exactly that name.
				cp.remove(player.getName());
				return null;
			});
		} catch (Exception e) {
		}
	}
}
