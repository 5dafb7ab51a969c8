// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

/**
 * Keeps id and values only for toString; Minecraft's packet encodes them.
 */
public class PacketPlayOutEntityMetadata implements Packet<Object> {
    private final int id;
    private final List<DataWatcher.Item> values;

    public PacketPlayOutEntityMetadata(int id, List<DataWatcher.Item> values) {
        this.id = id;
        this.values = new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return "EntityMetadata{id=" + id + ", values=" + values + "}";
    }
}
