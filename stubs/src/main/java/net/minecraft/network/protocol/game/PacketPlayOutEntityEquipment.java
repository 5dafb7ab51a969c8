// Stand-in for NMS net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment (host stand-in, not the real server).
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps id and slots only for toString; Minecraft's packet encodes them.
 */
public class PacketPlayOutEntityEquipment implements Packet<Object> {
    private final int id;
    private final List<Pair<EnumItemSlot, ItemStack>> slots;

    public PacketPlayOutEntityEquipment(int id, List<Pair<EnumItemSlot, ItemStack>> slots) {
        this.id = id;
        this.slots = new ArrayList<>(slots);
    }

    @Override
    public String toString() {
        return "EntityEquipment{id=" + id + ", slots=" + slots + "}";
    }
}
