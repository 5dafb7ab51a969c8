/*
 * Shows a crate's rewards as a floating item with a name-tag armor stand above each crate
 * location, using entity and packet objects from the INMSHandler. The constructor collects preview
 * items from the low rewards that have a positive chance. createHologram then builds a location's
 * item entity, its spawn, metadata and destroy packets, and a per-player armor stand. A shared
 * index walks through the preview items: increment advances it, updateItem swaps the item and
 * caches a new metadata packet, and updateHologram renames the player's armor stand. Callers read
 * the cached packets through the getters.
 */
package me.PM2.AdvancedCrates.previeweditor;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreviewDroppedItem {
        /**
         * Per player, a list of one-entry maps from crate location to that player's armor stand
         * object. Lookups take the first map holding the location.
         */
        private final Map<Player, List<Map<Location, Object>>> hologram = new HashMap<>();
        /**
         * Maps an armor stand object to its LivingEntity. It is filled only by
         * getHologramShowPacket.
         */
        private final Map<Object, LivingEntity> livingHologram = new HashMap<>();
        /**
         * Maps a location to the preview item currently shown there. It is shared by all players.
         */
        private final Map<Location, ItemStack> item = new HashMap<>();
        private HashMap<Location, Object> entityItems = new HashMap<>();
        private HashMap<Location, List<Object>> droppedItemsSpawnPackets = new HashMap<>();
        private HashMap<Location, List<Object>> droppedItemsDestroyPackets = new HashMap<>();
        private HashMap<Location, Object> droppedItemsNewMetaDataPackets = new HashMap<>();
        private final Map<Location, List<Player>> hiddenPlayers = new HashMap<>();
        private final Map<Location, List<Player>> noLongerHiddenPlayers = new HashMap<>();
        private final Map<Location, List<Player>> shownToPlayers = new HashMap<>();
        private final Set<Location> crateLocations = new HashSet<>();
        /**
         * Holds only low rewards with a chance above zero. createHologram uses the first entry, so
         * this list must not be empty when it runs.
         */
        private final List<ItemStack> previewItems = new ArrayList<>();
        private final INMSHandler handler;
        private int index = 0;

        public RewardPreviewDroppedItem(Crate crate) {
            this.handler = NameTagAPI.getNMSHandler();
            crateLocations.addAll(crate.getPlacedLocations());
            crate.getLowRewards().forEach(reward -> {
                if(reward.getChance() > 0){
                    ItemStack item = reward.getReward().clone();
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(Common.colorize(reward.getRewardPreviewName() != null ? reward.getRewardPreviewName() : reward.getItemBuilder().getDisplayName()));
                    item.setItemMeta(meta);
                    previewItems.add(item);
                }
            });
            // Per-location lists are seeded only for locations placed at construction time.
            // hideFromPlayer and unhideFromPlayer ignore any others.
            crateLocations.forEach(location -> {
                hiddenPlayers.put(location, new ArrayList<>());
                noLongerHiddenPlayers.put(location, new ArrayList<>());
                shownToPlayers.put(location, new ArrayList<>());
            });
        }

        public void hideFromPlayer(Player player, Location location){
            if(!hiddenPlayers.containsKey(location))
                return;
            // Adds the player at most once per location.
            if(!hiddenPlayers.get(location).contains(player))
                hiddenPlayers.get(location).add(player);
        }
        public void unhideFromPlayer(Player player, Location location){
            // Moves the player to noLongerHiddenPlayers only when they were actually hidden at
            // that location.
            if(hiddenPlayers.containsKey(location) && hiddenPlayers.get(location).remove(player))
                noLongerHiddenPlayers.get(location).add(player);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Wraps to 0 when index is on the last item. With 3 items, 0 goes to 1 and 1 goes to 2,
         * then 2+2 > 3 resets to 0; with one item, index stays 0.
         */
        public void increment(){
            if(index + 2 > previewItems.size())
                setIndex(0);
            else
                index++;
        }

        public void updateItem(Location location){
            // Only locations set up by createHologram are updated. The new metadata packet is
            // stored for callers to send.
            if(item.containsKey(location)) {
                item.put(location, previewItems.get(index));
                handler.changeItemTypePacket(entityItems.get(location), previewItems.get(index));
                droppedItemsNewMetaDataPackets.put(location, handler.getItemMetaDataPacket(entityItems.get(location)));
            }
        }

        public void updateHologram(Location location, Player player) {
            // Needs a hologram for this player at this location, created earlier by
            // createHologram.
            handler.setCustomName(hologram.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location), previewItems.get(index).getItemMeta().getDisplayName());
        }

        public Object getHologramHidePacket(Location location, Player player){
            // When the player has holograms, the destroy packet targets the LivingEntity cached by
            // an earlier getHologramShowPacket. Otherwise it uses any cached hologram within one
            // block of the location (squared distance under 1). Returns null if nothing matches.
            if(hologram.containsKey(player)){
                Optional<Map<Location, Object>> optional = hologram.get(player).stream().filter(map -> map.containsKey(location)).findFirst();
                if(optional.isPresent() && optional.get().containsKey(location))
                    return handler.getDestroyPacket(livingHologram.get(optional.get().get(location)));
            }else{
                for(LivingEntity entity : livingHologram.values()){
                    if(entity.getLocation().distanceSquared(location) < 1)
                        return handler.getDestroyPacket(entity);
                }
            }
            return null;
        }

        public List<Object> getHologramShowPacket(Location location, Player player){
            List<Object> objects = new ArrayList<>();
            Object o = hologram.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location);
            // The LivingEntity is cached so getHologramHidePacket can build its destroy packet
            // later.
            objects.add(handler.getSpawnPacket(handler.getLivingEntity(o)));
            objects.add(handler.getPacketEntityMetadata(o));
            livingHologram.put(o, handler.getLivingEntity(o));
            return objects;
        }

        public Object getHologramUpdatePacket(Location location, Player player){
            return handler.getPacketEntityMetadata(hologram.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location));
        }

        public void createHologram(Location location, Player player){
            // The item sits at the block's horizontal centre, one block up, and always starts with
            // the first preview item.
            Object item = handler.getEntityItem(location.clone().add(0.5, 1, 0.5), previewItems.get(0), false, false);
            entityItems.put(location, item);
            List<Object> objects = new ArrayList<>();
            objects.add(handler.getItemSpawnPacket(item));
            objects.add(handler.getItemMetaDataPacket(item));
            droppedItemsSpawnPackets.put(location, objects);
            droppedItemsDestroyPackets.put(location, Collections.singletonList(handler.getItemDestroyPacket(item)));
            this.item.put(location, previewItems.get(0));

            Map<Location, Object> entityMap = new HashMap<>();
            // The armor stand is named after the location's current item and centred on the block.
            // Its height argument is y + 1.5 on 1.19 R3 and older, and y + 0.5 on newer versions.
            entityMap.put(location, handler.getEntityArmorStand(this.item.get(location) != null ? Objects.requireNonNull(this.item.get(location).getItemMeta()).getDisplayName() : " ", location.clone().add(0.5, 0, 0.5), MinecraftVersion.isOlderOrEqualThanVersion(MinecraftVersion.MC1_19_R3) ? location.getY() + 1.5 : location.getY() + 0.5));
            // Each call appends another map for the player, and lookups use the first map that
            // holds the location.
            if(hologram.containsKey(player)){
                hologram.get(player).add(entityMap);
            }else{
                hologram.put(player, new LinkedList<>(Collections.singletonList(entityMap)));
            }
        }

        public Map<Location, List<Player>> getShownToPlayers() {
            return shownToPlayers;
        }

        public void addShownToPlayer(Location location, Player player){
            // Unlike the hide lists, a missing location gets a new list here, and the same player
            // can be added more than once.
            if(shownToPlayers.containsKey(location)){
                shownToPlayers.get(location).add(player);
            }else{
                shownToPlayers.put(location, new ArrayList<>());
                shownToPlayers.get(location).add(player);
            }
        }

    public INMSHandler getHandler() {
        return handler;
    }

    public HashMap<Location, List<Object>> getDroppedItemsDestroyPackets() {
        return droppedItemsDestroyPackets;
    }

    public HashMap<Location, List<Object>> getDroppedItemsSpawnPackets() {
        return droppedItemsSpawnPackets;
    }

    public HashMap<Location, Object> getDroppedItems() {
        return entityItems;
    }

    public HashMap<Location, Object> getDroppedItemsNewMetaDataPackets() {
        return droppedItemsNewMetaDataPackets;
    }
    }
