/*
 * Declares the operations for showing packet-only holograms, armor stands, giants, item entities
 * and chest animations to chosen players. Creation methods return raw entity handles as Object.
 * Those handles go to the pose, name, equipment and metadata methods, which turn them into
 * packets, also typed Object. sendPacket then delivers each packet to a player. getLivingEntity
 * turns a handle into the Bukkit LivingEntity that the destroy, spawn and teleport packet builders
 * take.
 */
package me.PM2.HologramPackets;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface INMSHandler {
	//Entity and lines methods
	void setNameTag(Player p, Entity id, String name);
	void deleteNameTag(Player p, Entity id);
	/**
	 * Each Collection overload takes the same arguments as the single-player form, so one call can
	 * address many viewers.
	 */
	void setNameTag(Collection<? extends Player> list, Entity id, String name);
	void deleteNameTag(Collection<? extends Player> list, Entity id);
	void addLine(Player p, Entity id, String name);
	void addLine(Collection<? extends Player> list, Entity id, String name);
	/**
	 * The line to remove is picked by an int index, while addLine takes only the text.
	 */
	void removeLine(Player p, Entity id, int index);
	void removeLine(Collection<? extends Player> list, Entity id, int index);
	
	//Packet handling methods
	void startPipelineMonitoring(Player player);
	void abortPipelineMonitoring(Player player);
	/**
	 * Takes packets built by the get*Packet methods in this interface, as Object.
	 */
	void sendPacket(Player player, Object packet);
	Object getDestroyPacket(LivingEntity entityLiving);
	Object getSpawnPacket(LivingEntity entityLiving);
	Object getTeleportPacket(LivingEntity entityLiving);
	/**
	 * Accepts a raw handle, such as one from getEntityArmorStand, instead of a Bukkit
	 * LivingEntity.
	 */
	Object getTeleportPacket(Object handle);
	
	//Living entities manipulation
	Object getEntityArmorStand(String name, Location loc, double y);
	Object getEntityArmorStand(String name, Location loc, boolean invisible);
	Object getEntityArmorStand(String name, Location loc, double y, boolean noGravity);
	Object getEntityArmorStand(String name, Location loc, double y, boolean noGravity, boolean small);
	LivingEntity getLivingEntity(Object entityLiving);
	
	//ArmorStand specific modification
	Object getPacketEntityEquipmentHand(Object entityLiving, ItemStack item);
	void setRightArmPose(Object entityLiving, float x, float y, float z);
	void setLeftArmPose(Object entityLiving, float x, float y, float z);
	void setRightLegPose(Object entityLiving, float x, float y, float z);
	void setLeftLegPose(Object entityLiving, float x, float y, float z);
	void setBodyPose(Object entityLiving, float x, float y, float z);
	
	Object getPacketEntityMetadata(Object entityLiving);
	void setCustomName(Object entityLiving, String name);
	void setInvisible(Object entityLiving, boolean invisible);
	
	//Special effects
	Object getLightningPacket(Location loc);

	//ArmorStand specific modification
	Object getPacketEntityEquipmentHead(Object entityLiving, ItemStack item);
	Object getPacketEntityEquipmentBody(Object entityLiving, ItemStack item);
	Object getPacketEntityEquipmentLegs(Object entityLiving, ItemStack item);
	Object getPacketEntityEquipmentBoots(Object entityLiving, ItemStack item);

	//Giant entities
	Object getEntityGiant(Location loc);
	void setHeadPose(Object entityLiving, float x, float y, float z);
	void setCustomNameVisible(Object entityLiving, boolean visible);
	String getGiantUniqueID(Object entityLiving);

	//Chest opening packets
	Object getOpenEnderChestPacket(Location loc);
	Object getOpenEnderChestPacket(Location loc, boolean open);
	
	Object getOpenChestPacket(Location loc);
	Object getOpenChestPacket(Location loc, boolean open);

	void teleport(Location loc, Object entityLiving);

	void sendPlayerHeadTexturePacket(Player player, Location loc);
	
	//Items entities creation & modification
	Object getEntityItem(Location loc, ItemStack item, boolean glow, boolean motion);
	Object getItemSpawnPacket(Object entityItem);
	Object getItemDestroyPacket(Object entityItem);
	Object getItemMetaDataPacket(Object entityItem);
	Object getItemVelocityPacket(Object entityItem);
	void changeItemTypePacket(Object id, ItemStack item);
	void teleportItem(Location loc, Object id);
	void setShowHands(Object id, boolean show);

}
