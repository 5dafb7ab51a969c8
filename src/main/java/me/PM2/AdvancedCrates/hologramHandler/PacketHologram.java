package me.PM2.AdvancedCrates.hologramHandler;

import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One packet-only armor stand: a line of text, or an item held in its right hand. The stand is
 * small and invisible, stands at the x and z of the location and at the given y, and exists only
 * for the players it is sent to.
 */
public class PacketHologram {

    private final INMSHandler handler;
    private final Object entity;
    private final LivingEntity livingEntity;
    private Object metadataPacket;
    private Object equipmentPacket;

    public PacketHologram(String text, Location loc, double y, INMSHandler handler) {
        this.handler = handler;
        this.entity = handler.getEntityArmorStand(text, loc, y);
        this.livingEntity = handler.getLivingEntity(entity);
    }

    public void setRightArmPose(float x, float y, float z) {
        handler.setRightArmPose(entity, x, y, z);
    }

    /**
     * Builds the metadata packet from the stand as it is now (name, flags, poses).
     */
    public void createMetadataPacket() {
        metadataPacket = handler.getPacketEntityMetadata(entity);
    }

    /**
     * Builds the packet that puts the item in the stand's hand.
     */
    public void createEquipmentPacket(ItemStack item) {
        equipmentPacket = handler.getPacketEntityEquipmentHand(entity, item);
    }

    /**
     * Sends the stand to the player: its spawn packet, then its metadata (built now if
     * createMetadataPacket was not called), then, when withEquipment is true, the equipment
     * packet if one was built.
     */
    public void sendAllPackets(Player player, boolean withEquipment) {
        handler.sendPacket(player, handler.getSpawnPacket(livingEntity));
        if (metadataPacket == null)
            createMetadataPacket();
        handler.sendPacket(player, metadataPacket);
        if (withEquipment && equipmentPacket != null)
            handler.sendPacket(player, equipmentPacket);
    }

    public Object getDestroyPacket() {
        return handler.getDestroyPacket(livingEntity);
    }
}
