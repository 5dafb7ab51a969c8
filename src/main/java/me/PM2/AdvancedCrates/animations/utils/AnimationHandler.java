package me.PM2.AdvancedCrates.animations.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plays one crate opening: the drawn rewards stand as packet holograms in a circle around the
 * crate for the configured length, then they are destroyed and given. Contraband also shows the
 * crate as an open ender chest while it runs.
 */
public class AnimationHandler {

    private final MonthlyCrate plugin;
    private final Crate crate;
    private final Location loc;
    private final Player p;
    private final List<Reward> rewards;
    private final INMSHandler handler;
    private final Block block;
    private final Location chestLocation;
    private final List<Player> shownToPlayers = new ArrayList<>();
    private final List<PacketHologram> holograms = new ArrayList<>();
    // Set only for Contraband.
    private Object chestOpenPacket = null;
    private RepeatingTaskHelper protection = null;

    public AnimationHandler(MonthlyCrate plugin, Crate crate, Location loc, Player p, List<Reward> rewards) {
        this.plugin = plugin;
        this.crate = crate;
        this.loc = loc;
        this.p = p;
        this.rewards = rewards;
        this.handler = crate.getHandler();
        this.block = loc.getBlock();
        this.chestLocation = block.getLocation();
    }

    public void start() {
        // "All" shows the opening to everyone in the crate's world, any other option to the opener only.
        if (crate.getVisibilityOption().equalsIgnoreCase("All")) {
            for (Player player : Bukkit.getOnlinePlayers())
                if (player.getWorld() == loc.getWorld()) shownToPlayers.add(player);
        } else {
            shownToPlayers.add(p);
        }

        // The rewards stand in a circle of 1.5 blocks around the middle of the crate block, each
        // held by an invisible stand with its name above it.
        double centerX = chestLocation.getX() + 0.5;
        double centerZ = chestLocation.getZ() + 0.5;
        for (int i = 0; i < rewards.size(); i++) {
            Reward reward = rewards.get(i);
            double angle = 2 * Math.PI * i / rewards.size();
            Location at = new Location(loc.getWorld(), centerX + 1.5 * Math.cos(angle), chestLocation.getY(), centerZ + 1.5 * Math.sin(angle));

            PacketHologram item = new PacketHologram("", at, at.getY() + 0.25, handler);
            item.setRightArmPose(275, 320, 0);
            item.createMetadataPacket();
            item.createEquipmentPacket(reward.getReward());
            holograms.add(item);
            holograms.add(new PacketHologram(getRewardName(reward), at, at.getY() + 2.1, handler));
        }
        for (Player viewer : shownToPlayers)
            for (PacketHologram hologram : holograms)
                hologram.sendAllPackets(viewer, true);

        if (crate.getAnimation().equalsIgnoreCase("Contraband")) {
            protection = new RepeatingTaskHelper(this, getDirectionData());
            chestOpenPacket = handler.getOpenEnderChestPacket(chestLocation);
            for (Player viewer : shownToPlayers) {
                viewer.sendBlockChange(chestLocation, Material.ENDER_CHEST, protection.getDirection());
                handler.sendPacket(viewer, chestOpenPacket);
            }
            plugin.getContrabandBlockProtection().add(protection);
        }

        final int length = getLengthInTicks();
        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                ticks++;
                if (ticks < length) return;
                cancel();
                finish();
            }
        }.runTaskTimer(plugin, 0, 1);
    }

    private void finish() {
        for (Player viewer : shownToPlayers)
            for (PacketHologram hologram : holograms)
                handler.sendPacket(viewer, hologram.getDestroyPacket());

        if (protection != null) {
            plugin.getContrabandBlockProtection().remove(protection);
            for (Player viewer : shownToPlayers) {
                handler.sendPacket(viewer, handler.getOpenEnderChestPacket(chestLocation, false));
                viewer.sendBlockChange(chestLocation, block.getType(), (byte) 0);
            }
        }

        if ((boolean) MonthlyCrate.defaultConfig.get("Spinning_Lightning")) {
            Object lightning = handler.getLightningPacket(chestLocation);
            for (Player viewer : shownToPlayers)
                handler.sendPacket(viewer, lightning);
        }

        endOpening(plugin, crate, loc, p, rewards);
    }

    /**
     * Gives the rewards, sends the final messages and undoes what NPCEventListener set for the
     * opening: the opening state, the busy mark and the hidden holograms at loc.
     */
    public static void endOpening(MonthlyCrate plugin, Crate crate, Location loc, Player p, List<Reward> rewards) {
        for (Reward reward : rewards)
            reward.giveReward(p, crate, 0);
        Utils.sendFinalMessages(crate, rewards, p);

        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(p.getUniqueId().toString());
        playerData.setOpeningCrate(false, loc);
        playerData.closeCrate();
        MonthlyCrate.CratesLocationsWithoutPackets.remove(loc.getBlock().getLocation());
        Set<Location> hidden = crate.getHiddenHologramsLocations().get(p.getUniqueId());
        if (hidden != null) hidden.remove(loc);
        crate.sendHolograms(p);
    }

    /**
     * Draws the rewards of one opening by chance: the crate's size (prize size for Round2) from
     * the low rewards, without repeats when the crate asks so and has enough of them, and one
     * high reward when it has any.
     */
    public static List<Reward> drawRewards(Crate crate) {
        int amount = crate.getAnimation().equalsIgnoreCase("Round2") ? crate.getPrizeSize() : crate.getSize();
        List<Reward> pool = new ArrayList<>(crate.getLowRewards());
        boolean dontRepeat = crate.getRewardsDontRepeat() && pool.size() >= amount;
        List<Reward> rewards = new ArrayList<>();
        for (int i = 0; i < amount && !pool.isEmpty(); i++) {
            Reward reward = draw(pool);
            rewards.add(reward);
            if (dontRepeat) pool.remove(reward);
        }
        if (!crate.getHighRewards().isEmpty())
            rewards.add(draw(new ArrayList<>(crate.getHighRewards())));
        return rewards;
    }

    // A reward with chance 10 comes twice as often as one with chance 5.
    private static Reward draw(List<Reward> pool) {
        double total = 0;
        for (Reward reward : pool) total += reward.getChance();
        double r = ThreadLocalRandom.current().nextDouble() * total;
        for (Reward reward : pool) {
            r -= reward.getChance();
            if (r < 0) return reward;
        }
        return pool.get(pool.size() - 1);
    }

    /**
     * The item's display name, or the material in words when it has none.
     */
    public static String getRewardName(Reward reward) {
        if (!reward.getItemBuilder().hasDisplayName() || reward.getItemBuilder().getDisplayName().equals(""))
            return Utils.getDefaultItemName(reward.getReward());
        return reward.getItemBuilder().getDisplayName();
    }

    // Round and Round2 lengths are whole seconds, Display's may have decimals; the other
    // animations use the Round length.
    private int getLengthInTicks() {
        String key = "Round_Animation_Lenght";
        if (crate.getAnimation().equalsIgnoreCase("Round2")) key = "Round2_Animation_Lenght";
        else if (crate.getAnimation().equalsIgnoreCase("Display")) key = "Display_Animation_Lenght";
        return (int) (((Number) MonthlyCrate.defaultConfig.get(key)).doubleValue() * 20);
    }

    // Ender chest block data for the placed direction: 2 north, 3 south, 4 west, 5 east.
    private byte getDirectionData() {
        LocationConfigInfo info = MonthlyCrate.getLocationHandler().getLocationInfo("world=" + loc.getWorld().getName() + ",x=" + loc.getX() + ",y=" + loc.getY() + ",z=" + loc.getZ());
        switch (String.valueOf(info.getDirection()).toUpperCase()) {
            case "SOUTH": return 3;
            case "WEST": return 4;
            case "EAST": return 5;
            default: return 2;
        }
    }

    public List<Player> getShownToPlayers() {
        return shownToPlayers;
    }

    public Object getChestOpenPacket() {
        return chestOpenPacket;
    }

    public Block getBlock() {
        return block;
    }

    public Location getChestLocation() {
        return chestLocation;
    }

    public INMSHandler getHandler() {
        return handler;
    }
}
