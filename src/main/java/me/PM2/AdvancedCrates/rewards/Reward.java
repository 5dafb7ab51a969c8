package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One reward of a crate, stored in the crate file at "Prizes.<name>" (low) or
 * "BestPrizes.<name>" (high) with the keys item, chance, commands, preview-name and preview-lore.
 */
public class Reward {

    private final MonthlyCrate plugin;
    private final SimpleConfig config;
    private final String path;
    private ItemBuilder itemBuilder;
    private double chance;
    private final List<String> commands;
    private final String rewardPreviewName;
    private final List<String> rewardPreviewLores;

    public Reward(MonthlyCrate plugin, SimpleConfig config, String path) {
        this.plugin = plugin;
        this.config = config;
        this.path = path;
        ItemBuilder stored = ItemBuilder.load(config.getConfigurationSection(path + ".item"));
        // A reward new to the file starts as one stone with chance 1.
        this.itemBuilder = stored != null ? stored : new ItemBuilder(XMaterial.STONE);
        this.chance = config.getDouble(path + ".chance", 1.0);
        this.commands = new ArrayList<>(config.getStringList(path + ".commands"));
        this.rewardPreviewName = config.getString(path + ".preview-name", null);
        this.rewardPreviewLores = new ArrayList<>(config.getStringList(path + ".preview-lore"));
    }

    /**
     * Writes this reward into its section of the crate config (the file is not saved here).
     */
    public void save() {
        itemBuilder.save(config.createSection(path + ".item"));
        config.set(path + ".chance", chance);
        config.set(path + ".commands", commands.isEmpty() ? null : new ArrayList<>(commands));
        config.set(path + ".preview-name", rewardPreviewName);
        config.set(path + ".preview-lore", rewardPreviewLores.isEmpty() ? null : new ArrayList<>(rewardPreviewLores));
    }

    public ItemStack getReward() {
        return itemBuilder.getItem();
    }

    public double getChance() {
        return chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    public ItemBuilder getItemBuilder() {
        return itemBuilder;
    }

    /**
     * The builder as stored in the file, without any preview decoration.
     */
    public ItemBuilder getSaveableItemBuilder() {
        return itemBuilder;
    }

    public void setItemBuilder(ItemBuilder itemBuilder) {
        this.itemBuilder = itemBuilder;
    }

    /**
     * "Prizes.diamond" gives "diamond".
     */
    public String getPathWithoutCrate() {
        return path.substring(path.indexOf('.') + 1);
    }

    /**
     * Console commands run when the reward is given; %player% is the player's name. Live list.
     */
    public List<String> getCommands() {
        return commands;
    }

    public String getRewardPreviewName() {
        return rewardPreviewName;
    }

    /**
     * Live list, empty when the reward has no preview lore.
     */
    public List<String> getRewardPreviewLores() {
        return rewardPreviewLores;
    }

    /**
     * Removes the reward from the file (and saves it); with fromCrate also from its crate's lists.
     */
    public void delete(boolean fromCrate) {
        if (fromCrate) {
            for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
                if (crate.getConfig() == config) {
                    crate.getLowRewards().remove(this);
                    crate.getHighRewards().remove(this);
                }
            }
        }
        config.set(path, null);
        config.saveConfig();
    }

    /**
     * Gives the item (dropped at the player's feet when the inventory is full) and runs the
     * commands from the console, after delay seconds (at once for 0).
     */
    public void giveReward(Player player, Crate crate, double delay) {
        if (delay <= 0) {
            give(player);
            return;
        }
        new BukkitRunnable() {
            @Override
            public void run() {
                give(player);
            }
        }.runTaskLater(plugin, (long) (delay * 20));
    }

    private void give(Player player) {
        for (ItemStack left : player.getInventory().addItem(getReward()).values())
            player.getWorld().dropItem(player.getLocation(), left);
        for (String command : commands)
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
    }
}
