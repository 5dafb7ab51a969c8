/*
 * Holds one crate's settings and rewards, read from its YAML config with a default for each
 * missing key and written back by save(). The constructor and the setters fill the fields, and
 * save() copies them into the same SimpleConfig before writing the file. Placed locations are not
 * stored here; they are looked up in the static location handler on every call. Per-player
 * hologram, hidden-location and opening state lives in maps keyed by UUID. The inner Location maps
 * are BlockMaps, so any point inside a block finds that block's entry. AnimationHandler.endOpening
 * edits the hidden set and calls sendHolograms when an opening ends.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import com.cryptomorin.xseries.XMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.previeweditor.RewardPreview;
import me.PM2.AdvancedCrates.previeweditor.RewardPreviewDroppedItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * One crate, loaded from and saved to Crates/<name>.yml. Its keys are documented by
 * Crates/Example.yml; rewards live under "Prizes.<name>" (low) and "BestPrizes.<name>" (high).
 * Every list getter returns the live list.
 */
public class Crate {

    /** Space between two closed-crate text lines, and the height of the lowest line above the block. */
    private static final double LINE_SPACING = 0.25;
    /**
     * Used with LINE_SPACING in sendHolograms to stack the text lines upward from one block above
     * the crate.
     */
    private static final double TEXT_HEIGHT = 1.0;

    private final MonthlyCrate plugin;
    private final SimpleConfig config;
    private final String name;

    private String animation;
    private int size;
    private int prizeSize;
    private int pyramidRadius;
    private String middleAnimationItem;
    private Material displayStand;
    private boolean showMysteryItems;
    private boolean showRound2MysteryItems;
    private boolean hideKnightSwords;
    private boolean rewardsDontRepeat;
    private boolean onlyPlaceable;
    private ItemBuilder keyBuilder;
    private ItemBuilder crate;
    private final List<String> publicHologramText;
    private final List<String> messagesToPlayer;
    private final List<String> commandsOnCratePlace;
    private final List<String> closedCrateText;
    private final List<String> finalMessages;
    private final List<String> permsToOpenCrate;
    private String visibilityOption;
    private boolean requireKey;
    private boolean keyNeedsNameMatch;
    private boolean keyNeedsLoreMatch;
    private boolean keyNeedsEnchantsMatch;
    private boolean keyNeedsNBTMatch;
    private int howManyKeysRequires;
    private boolean shiftInstaOpen;
    private boolean rewardPreviewEnabled;
    private String previewTitle;
    private int previewSize;
    private final List<Reward> lowRewards = new ArrayList<>();
    private final List<Reward> highRewards = new ArrayList<>();

    /**
     * At most one location per player, since a new put replaces the old one.
     */
    private final Map<UUID, Location> playersOpeningCrate = new HashMap<>();
    /**
     * The live map that sendHolograms checks by block and that AnimationHandler.endOpening removes
     * from.
     */
    private final Map<UUID, Set<Location>> hiddenHologramsLocations = new HashMap<>();
    /**
     * Per player, the text holograms last sent at each block. The inner map is a BlockMap created
     * in sendHolograms.
     */
    private final Map<UUID, Map<Location, List<PacketHologram>>> holograms = new HashMap<>();
    /**
     * Keyed by block through BlockMap, like the next two maps.
     */
    private final Map<Location, Object> blockData = new BlockMap<>();
    private final Map<Location, Object> oldData = new BlockMap<>();
    private final Map<Location, Material> chestMaterial = new BlockMap<>();
    /**
     * Created on first use by getDisplayer and kept for the life of this Crate.
     */
    private CustomRewardDisplayer displayer;
    private RewardPreviewDroppedItem rewardPreviewItem;

    public Crate(MonthlyCrate plugin, SimpleConfig config, String name) {
        this.plugin = plugin;
        this.config = config;
        this.name = name;

        // A missing key takes its default, so a file with no settings loads as a Round crate of
        // size 8 that needs one key matched by name.
        animation = config.getString("animation", "Round");
        size = config.getInt("size", 8);
        prizeSize = config.getInt("prize-size", 0);
        pyramidRadius = config.getInt("pyramid-radius", 0);
        middleAnimationItem = config.getString("middle-item", null);
        String stand = config.getString("display-stand", null);
        // Material.getMaterial returns null for a name it doesn't know, so an unknown stand name
        // leaves displayStand null.
        displayStand = stand == null ? null : Material.getMaterial(stand);
        showMysteryItems = config.getBoolean("show-mystery-items", false);
        showRound2MysteryItems = config.getBoolean("show-round2-mystery-items", false);
        hideKnightSwords = config.getBoolean("hide-knight-swords", false);
        rewardsDontRepeat = config.getBoolean("rewards-dont-repeat", false);
        onlyPlaceable = config.getBoolean("only-placeable", false);
        // When there is no usable key-item section, the default key is a tripwire hook; for
        // example, the crate "Summer" gets "&aSummer Key".
        keyBuilder = ItemBuilder.load(config.getConfigurationSection("key-item"));
        if (keyBuilder == null)
            keyBuilder = new ItemBuilder(XMaterial.TRIPWIRE_HOOK).setName("&a" + name + " Key");
        crate = ItemBuilder.load(config.getConfigurationSection("crate-item"));
        if (crate == null)
            crate = new ItemBuilder(XMaterial.CHEST).setName("&6" + name);
        // The text lists are copied into this object's own lists, which the getters expose and
        // save() writes back.
        publicHologramText = new ArrayList<>(config.getStringList("public-hologram-text"));
        messagesToPlayer = new ArrayList<>(config.getStringList("messages-to-player"));
        commandsOnCratePlace = new ArrayList<>(config.getStringList("commands-on-place"));
        closedCrateText = new ArrayList<>(config.getStringList("closed-crate-text"));
        finalMessages = new ArrayList<>(config.getStringList("final-messages"));
        permsToOpenCrate = new ArrayList<>(config.getStringList("permissions-to-open"));
        // AnimationHandler treats "All" case-insensitively as every player in the crate's world;
        // any other value shows the opening to the opener only.
        visibilityOption = config.getString("visibility", "All");
        requireKey = config.getBoolean("require-key", true);
        keyNeedsNameMatch = config.getBoolean("key-match.name", true);
        keyNeedsLoreMatch = config.getBoolean("key-match.lore", false);
        keyNeedsEnchantsMatch = config.getBoolean("key-match.enchants", false);
        keyNeedsNBTMatch = config.getBoolean("key-match.nbt", false);
        howManyKeysRequires = config.getInt("keys-required", 1);
        shiftInstaOpen = config.getBoolean("shift-insta-open", false);
        rewardPreviewEnabled = config.getBoolean("preview.enabled", true);
        // The default title is built from the crate name; for example, "Summer" gives "&8Summer
        // Rewards".
        previewTitle = config.getString("preview.title", "&8" + name + " Rewards");
        previewSize = config.getInt("preview.size", 27);

        // Each child key of Prizes becomes one low reward at the path "Prizes.<key>", in the order
        // getKeys returns.
        ConfigurationSection prizes = config.getConfigurationSection("Prizes");
        if (prizes != null)
            for (String reward : prizes.getKeys(false))
                lowRewards.add(new Reward(plugin, config, "Prizes." + reward));
        // Same as above for BestPrizes. drawRewards adds one of these to each opening when the
        // list is not empty.
        ConfigurationSection bestPrizes = config.getConfigurationSection("BestPrizes");
        if (bestPrizes != null)
            for (String reward : bestPrizes.getKeys(false))
                highRewards.add(new Reward(plugin, config, "BestPrizes." + reward));
    }

    /**
     * Writes every setting, text, item and reward into the config and saves the file. The
     * CustomPreview key is left as it is.
     */
    public void save() {
        config.set("animation", animation);
        config.set("size", size);
        config.set("prize-size", prizeSize);
        config.set("pyramid-radius", pyramidRadius);
        config.set("middle-item", middleAnimationItem);
        // Setting a key to null in a Bukkit configuration removes it, so a crate without a stand
        // drops the key from the file.
        config.set("display-stand", displayStand == null ? null : displayStand.name());
        config.set("show-mystery-items", showMysteryItems);
        config.set("show-round2-mystery-items", showRound2MysteryItems);
        config.set("hide-knight-swords", hideKnightSwords);
        config.set("rewards-dont-repeat", rewardsDontRepeat);
        config.set("only-placeable", onlyPlaceable);
        // createSection replaces any existing section, so keys left over from the old item do not
        // survive the save.
        keyBuilder.save(config.createSection("key-item"));
        crate.save(config.createSection("crate-item"));
        // Copies are written, so edits made to the live lists after save() do not reach the config
        // object until the next save.
        config.set("public-hologram-text", new ArrayList<>(publicHologramText));
        config.set("messages-to-player", new ArrayList<>(messagesToPlayer));
        config.set("commands-on-place", new ArrayList<>(commandsOnCratePlace));
        config.set("closed-crate-text", new ArrayList<>(closedCrateText));
        config.set("final-messages", new ArrayList<>(finalMessages));
        config.set("permissions-to-open", new ArrayList<>(permsToOpenCrate));
        config.set("visibility", visibilityOption);
        config.set("require-key", requireKey);
        // The dotted paths are written as a nested key-match section, matching how the constructor
        // reads them.
        config.set("key-match.name", keyNeedsNameMatch);
        config.set("key-match.lore", keyNeedsLoreMatch);
        config.set("key-match.enchants", keyNeedsEnchantsMatch);
        config.set("key-match.nbt", keyNeedsNBTMatch);
        config.set("keys-required", howManyKeysRequires);
        config.set("shift-insta-open", shiftInstaOpen);
        config.set("preview.enabled", rewardPreviewEnabled);
        config.set("preview.title", previewTitle);
        config.set("preview.size", previewSize);
        // Both sections are removed before the rewards write themselves back, so only rewards
        // still in the lists end up under them.
        config.set("Prizes", null);
        config.set("BestPrizes", null);
        lowRewards.forEach(Reward::save);
        highRewards.forEach(Reward::save);
        // The file on disk changes only here; the set calls above change only the in-memory
        // config.
        config.saveConfig();
    }

    public SimpleConfig getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes the file under the new name, deletes the old file and reloads the plug-in; false when
     * a crate of that name exists.
     */
    public boolean rename(String newName) {
        // Returns before any file is touched when the new name is already in use.
        if (MonthlyCrate.getCratesHandler().getCrate(newName) != null)
            return false;
        // The old file is deleted before reload(), so the rescan of the Crates folder loads the
        // crate only under its new name. This Crate object is then replaced by the reloaded one.
        config.copy(new FileHandler("Crates/" + newName + ".yml"));
        config.file.delete();
        MonthlyCrate.getInstance().reload();
        return true;
    }

    /**
     * Deletes the crate file and forgets the crate; returns the deleted file's path.
     */
    public String deleteCrate() {
        // Unlike rename, no reload runs: the crate is only dropped from the handler and from
        // CrateNames.
        File file = config.file;
        file.delete();
        MonthlyCrate.getCratesHandler().removeCrate(this);
        MonthlyCrate.CrateNames.remove(name);
        return file.getPath();
    }

    // ------------------------------------------------------------
    // Rewards
    // ------------------------------------------------------------

    public List<Reward> getLowRewards() {
        return lowRewards;
    }

    public List<Reward> getHighRewards() {
        return highRewards;
    }

    /**
     * A new list each call, with the low rewards first and then the high ones.
     */
    public List<Reward> getAllRewards() {
        List<Reward> rewards = new ArrayList<>(lowRewards);
        rewards.addAll(highRewards);
        return rewards;
    }

    /**
     * The reward's chance over the sum of the chances of its list (low or high), times 100.
     */
    public double getRewardPercentage(Reward reward) {
        // A reward found in neither list is measured against the low list. For example, low
        // chances 10, 30 and 60 give 30 / 100 × 100 = 30 for the reward with 30. If every chance
        // in the list is 0, the result is 0/0, which is NaN.
        List<Reward> rewards = highRewards.contains(reward) ? highRewards : lowRewards;
        double sum = 0;
        for (Reward r : rewards)
            sum += r.getChance();
        return reward.getChance() / sum * 100;
    }

    // ------------------------------------------------------------
    // Placed locations and holograms
    // ------------------------------------------------------------

    /**
     * The blocks where this crate is placed, from the location handler (a new list each call).
     */
    public List<Location> getPlacedLocations() {
        // Scans every stored location each call and matches the crate name without regard to case.
        List<Location> locations = new ArrayList<>();
        for (LocationConfigInfo info : MonthlyCrate.getLocationHandler().getLocations())
            if (name.equalsIgnoreCase(info.getCrateName()))
                locations.add(info.getLocation());
        return locations;
    }

    public INMSHandler getHandler() {
        // Looked up from NameTagAPI on every call, not cached.
        return NameTagAPI.getNMSHandler();
    }

    /**
     * Sends p one hologram per closed-crate text line above each placed location in p's world
     * that is not hidden for p, replacing the ones p had there.
     */
    public void sendHolograms(Player p) {
        Set<Location> hidden = hiddenHologramsLocations.get(p.getUniqueId());
        for (Location loc : getPlacedLocations()) {
            // Worlds are compared by name; a location whose world isn't loaded is skipped.
            if (loc.getWorld() == null || !loc.getWorld().getName().equals(p.getWorld().getName()))
                continue;
            // sameBlock is used because a hidden location and a placed one may differ in their
            // fractions while naming the same block.
            if (hidden != null && hidden.stream().anyMatch(h -> sameBlock(h, loc)))
                continue;
            // The old lines are destroyed first, so calling this again replaces the text instead
            // of stacking a second copy.
            getHolograms(p.getUniqueId(), loc).forEach(old -> getHandler().sendPacket(p, old.getDestroyPacket()));
            List<PacketHologram> lines = new ArrayList<>();
            // For three lines over a block at y = 64, the first line sits at 65.5, the second at
            // 65.25 and the third at 65.0. Each is centred on the block by the +0.5 on x and z.
            for (int i = 0; i < closedCrateText.size(); i++) {
                // The first line is the highest.
                double y = loc.getY() + TEXT_HEIGHT + (closedCrateText.size() - 1 - i) * LINE_SPACING;
                // clone() keeps the placed location itself unchanged by the centring offset.
                PacketHologram hologram = new PacketHologram(Common.colorize(closedCrateText.get(i)), loc.clone().add(0.5, 0, 0.5), y, getHandler());
                hologram.sendAllPackets(p, false);
                lines.add(hologram);
            }
            // Stored per block, so getHolograms finds these lines from any point inside the same
            // block.
            holograms.computeIfAbsent(p.getUniqueId(), uuid -> new BlockMap<>()).put(loc, lines);
        }
    }

    /**
     * The holograms p was sent at that block (empty when none).
     */
    public List<PacketHologram> getHolograms(UUID uuid, Location loc) {
        Map<Location, List<PacketHologram>> byLocation = holograms.get(uuid);
        // Returns a fresh empty list when there is nothing; otherwise it returns the stored list
        // itself.
        if (byLocation == null || !byLocation.containsKey(loc))
            return new ArrayList<>();
        return byLocation.get(loc);
    }

    /**
     * Drops the record only; no destroy packet is sent to the player.
     */
    public void removeHologramLoc(UUID uuid, Location loc) {
        if (holograms.containsKey(uuid))
            holograms.get(uuid).remove(loc);
    }

    /**
     * Forgets every block for that player without sending packets, which is why reload() sends the
     * destroy packets first.
     */
    public void removeUUIDforHolograms(UUID uuid) {
        holograms.remove(uuid);
    }

    /**
     * Per player, the locations whose closed-crate holograms are not shown to them.
     */
    public Map<UUID, Set<Location>> getHiddenHologramsLocations() {
        return hiddenHologramsLocations;
    }

    public void addPlayerOpeningCrate(Player p, Location loc) {
        playersOpeningCrate.put(p.getUniqueId(), loc);
    }

    /**
     * The location argument is ignored; the entry is removed by UUID alone.
     */
    public void removePlayerOpeningCrate(Player p, Location loc) {
        playersOpeningCrate.remove(p.getUniqueId());
    }

    public Map<Location, Object> getBlockData() {
        return blockData;
    }

    public Map<Location, Object> getOldData() {
        return oldData;
    }

    public Map<Location, Material> getChestMaterial() {
        return chestMaterial;
    }

    /**
     * False when either world is null. Otherwise the world names and the floored block coordinates
     * must all match.
     */
    private static boolean sameBlock(Location a, Location b) {
        return a.getWorld() != null && b.getWorld() != null && a.getWorld().getName().equals(b.getWorld().getName())
                && a.getBlockX() == b.getBlockX() && a.getBlockY() == b.getBlockY() && a.getBlockZ() == b.getBlockZ();
    }

    /**
     * A map whose Location keys stand for their block: lookups match on world and block
     * coordinates, whatever the yaw, pitch or fraction.
     */
    private static class BlockMap<V> extends HashMap<Location, V> {

        /**
         * A non-Location key passes through unchanged. A Location becomes its block corner with
         * yaw and pitch 0; for example, (10.7, 64.2, -3.4) becomes (10, 64, -4), because getBlockX
         * floors. Location.equals compares world, coordinates, yaw and pitch, so two points in one
         * block produce equal keys.
         */
        private static Object block(Object key) {
            if (!(key instanceof Location))
                return key;
            Location loc = (Location) key;
            return new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        }

        /**
         * Only put, get, containsKey and remove normalise the key. Other HashMap methods, such as
         * putAll or getOrDefault, use the key as it is given.
         */
        @Override
        public V put(Location key, V value) {
            return super.put((Location) block(key), value);
        }

        @Override
        public V get(Object key) {
            return super.get(block(key));
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(block(key));
        }

        @Override
        public V remove(Object key) {
            return super.remove(block(key));
        }
    }

    // ------------------------------------------------------------
    // Preview
    // ------------------------------------------------------------

    public CustomRewardDisplayer getDisplayer() {
        if (displayer == null)
            displayer = new CustomRewardDisplayer(plugin, this);
        return displayer;
    }

    /**
     * The dropped-item preview over the placed locations; null when the crate is not placed, its
     * preview is disabled, or it has no low reward with a chance above 0 to show.
     */
    public RewardPreviewDroppedItem getRewardPreviewItem() {
        // These checks run on every call. Once the preview item has been created, it is returned
        // even if every low reward's chance later drops to 0.
        if (!rewardPreviewEnabled || getPlacedLocations().isEmpty())
            return null;
        if (rewardPreviewItem == null && lowRewards.stream().noneMatch(reward -> reward.getChance() > 0))
            return null;
        if (rewardPreviewItem == null)
            rewardPreviewItem = new RewardPreviewDroppedItem(this);
        return rewardPreviewItem;
    }

    /**
     * Opens the reward preview inventory for p.
     */
    public RewardPreview getRewardPreview(Player p) {
        // A new preview object is built on every call, titled with previewTitle.
        return new RewardPreview(p, null, previewTitle, this);
    }

    public boolean isRewardPreviewEnabled() {
        return rewardPreviewEnabled;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public int getPreviewSize() {
        return previewSize;
    }

    // ------------------------------------------------------------
    // Settings
    // ------------------------------------------------------------

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPrizeSize() {
        return prizeSize;
    }

    public void setPrizeSize(int prizeSize) {
        this.prizeSize = prizeSize;
    }

    public int getPyramidRadius() {
        return pyramidRadius;
    }

    public void setPyramidRadius(int pyramidRadius) {
        this.pyramidRadius = pyramidRadius;
    }

    public String getMiddleAnimationItem() {
        return middleAnimationItem;
    }

    public void setMiddleAnimationItem(String middleAnimationItem) {
        this.middleAnimationItem = middleAnimationItem;
    }

    /**
     * Null unless the animation is Display.
     */
    public Material getDisplayStand() {
        return displayStand;
    }

    public void setDisplayStand(Material displayStand) {
        this.displayStand = displayStand;
    }

    public boolean showMysteryItems() {
        return showMysteryItems;
    }

    public void setShowMysteryItems(boolean showMysteryItems) {
        this.showMysteryItems = showMysteryItems;
    }

    public boolean showRound2MysteryItems() {
        return showRound2MysteryItems;
    }

    public void setShowRound2MysteryItems(boolean showRound2MysteryItems) {
        this.showRound2MysteryItems = showRound2MysteryItems;
    }

    public void setHideKnightSwords(boolean hideKnightSwords) {
        this.hideKnightSwords = hideKnightSwords;
    }

    public boolean getRewardsDontRepeat() {
        return rewardsDontRepeat;
    }

    public void setRewardsDontRepeat(boolean rewardsDontRepeat) {
        this.rewardsDontRepeat = rewardsDontRepeat;
    }

    public boolean getOnlyPlaceable() {
        return onlyPlaceable;
    }

    public void setOnlyPlaceable(boolean onlyPlaceable) {
        this.onlyPlaceable = onlyPlaceable;
    }

    public ItemBuilder getKeyBuilder() {
        return keyBuilder;
    }

    /**
     * The crate item.
     */
    public ItemBuilder getCrate() {
        return crate;
    }

    public List<String> getPublicHologramText() {
        return publicHologramText;
    }

    public List<String> getMessagesToPlayer() {
        return messagesToPlayer;
    }

    public List<String> getCommandsOnCratePlace() {
        return commandsOnCratePlace;
    }

    public List<String> getClosedCrateText() {
        return closedCrateText;
    }

    public List<String> getFinalMessages() {
        return finalMessages;
    }

    /**
     * Empty: anyone may open; else any one of these permissions is needed.
     */
    public List<String> getPermsToOpenCrate() {
        return permsToOpenCrate;
    }

    public String getVisibilityOption() {
        return visibilityOption;
    }

    public boolean isRequireKey() {
        return requireKey;
    }

    public boolean isKeyNeedsNameMatch() {
        return keyNeedsNameMatch;
    }

    public boolean isKeyNeedsLoreMatch() {
        return keyNeedsLoreMatch;
    }

    public boolean isKeyNeedsEnchantsMatch() {
        return keyNeedsEnchantsMatch;
    }

    public boolean isKeyNeedsNBTMatch() {
        return keyNeedsNBTMatch;
    }

    public int getHowManyKeysRequires() {
        return howManyKeysRequires;
    }

    public boolean isShiftInstaOpen() {
        return shiftInstaOpen;
    }
}
