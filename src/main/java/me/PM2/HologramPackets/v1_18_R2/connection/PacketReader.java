/*
 * Removes a handler named after the player from that player's netty channel pipeline. Unlike a
 * direct cast, it reaches CraftPlayer and getHandle purely through reflection. It then walks
 * fields b, a and m to the Channel and schedules the removal on its event loop. The start method
 * has an empty body.
 */
package me.PM2.HologramPackets.v1_18_R2.connection;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import org.bukkit.entity.Player;

public class PacketReader {
	public static void startPipelineMonitoring(Player player) {
	}

	public static void abortPipelineMonitoring(Player player) {
		try {
			// Class.forName loads the versioned CraftPlayer class by name, so this code does not
			// reference that class at compile time. The cast fails for players of any other
			// implementation.
			Object craftPlayerObj = Class.forName("org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer").cast(player);
			// Resolves the player's netty channel reflectively from the CraftPlayer handle
			// as field m of (field a of (field b of the handle))
			Channel channel = (Channel) craftPlayerObj.getClass()
					.getMethod("getHandle")
					.invoke(craftPlayerObj)
					.getClass()
					.getDeclaredField("b")
					.getType()
					.getDeclaredField("a")
					.getType()
					.getDeclaredField("m")
					.get(craftPlayerObj
					.getClass()
					.getMethod("getHandle")
					.invoke(craftPlayerObj)
					.getClass()
					.getDeclaredField("b")
					.getType()
					.getDeclaredField("a")
					.get(craftPlayerObj
					.getClass()
					.getMethod("getHandle")
					.invoke(craftPlayerObj)
					.getClass()
					.getDeclaredField("b")
					.get(craftPlayerObj.getClass().getMethod("getHandle").invoke(craftPlayerObj))));

			// The removal is queued on the channel's event loop, so it runs after this method
			// returns. Netty's remove throws inside that task if no handler carries the player's
			// name.
			channel.eventLoop().submit(() -> {
				ChannelPipeline cp = channel.pipeline();
				cp.remove(player.getName());
				return null;
			});
		} catch (Exception e) {
		}
	}
}
