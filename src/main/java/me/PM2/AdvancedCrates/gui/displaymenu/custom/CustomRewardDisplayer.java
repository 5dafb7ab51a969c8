package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBT;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The custom reward preview of a crate: pages of 54 slots kept in the crate file under
 * CustomPreview.<page>.<slot>. A crate without saved pages shows its rewards in order.
 */
public class CustomRewardDisplayer {

    private final MonthlyCrate plugin;
    private final Crate crate;
    private List<DisplayPage> pages;

    public CustomRewardDisplayer(MonthlyCrate plugin, Crate crate) {
        this.plugin = plugin;
        this.crate = crate;
    }

    /**
     * The pages, loaded from the crate file on first use.
     */
    public List<DisplayPage> getPages() {
        if (pages == null) {
            pages = new ArrayList<>();
            ConfigurationSection section = crate.getConfig().getConfigurationSection("CustomPreview");
            if (section != null) {
                List<Integer> numbers = new ArrayList<>();
                for (String key : section.getKeys(false)) {
                    numbers.add(Integer.parseInt(key));
                }
                numbers.sort(null);
                for (int number : numbers) {
                    DisplayPage page = new DisplayPage(this);
                    ConfigurationSection pageSection = section.getConfigurationSection(Integer.toString(number));
                    for (String slot : pageSection.getKeys(false)) {
                        page.getItems().put(Integer.parseInt(slot), ItemBuilder.load(pageSection.getConfigurationSection(slot)).toItemStack());
                    }
                    pages.add(page);
                }
            } else {
                List<Reward> rewards = crate.getAllRewards();
                for (int i = 0; i < rewards.size(); i++) {
                    if (i % 52 == 0) {
                        pages.add(new DisplayPage(this));
                    }
                    pages.get(pages.size() - 1).getItems().put(i % 52, rewards.get(i).getReward());
                }
            }
            if (pages.isEmpty()) {
                pages.add(new DisplayPage(this));
            }
        }
        return pages;
    }

    public void openFor(Player p) {
        openPage(p, 1);
    }

    /**
     * Shows page number (from 1) and marks the player as in the reward menu on that page.
     */
    public void openPage(Player p, int number) {
        DisplayPage page = getPages().get(number - 1);
        InventoryBuilder inv = new InventoryBuilder(p, 54, crate.getPreviewTitle());
        for (Map.Entry<Integer, ItemStack> e : page.getItems().entrySet()) {
            ItemStack item = e.getValue().clone();
            // Tagged so that a preview item reaching a player's inventory is taken away again.
            NBT.modify(item, nbt -> {
                nbt.setBoolean("AMC.Reward", true);
                nbt.setBoolean("AMC", true);
            });
            inv.setItem(e.getKey(), item);
        }
        if (number > 1) {
            inv.setItem(52, new ItemBuilder(XMaterial.ARROW).setName("&aPrevious page"));
        }
        if (number < getPages().size()) {
            inv.setItem(53, new ItemBuilder(XMaterial.ARROW).setName("&aNext page"));
        }
        // Opening closes the inventory shown before, whose close clears these two states.
        inv.open();
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(p.getUniqueId().toString());
        data.setInRewardMenu(true);
        data.setLastPage(page);
    }

    /**
     * Drops the empty pages and writes the others into the crate file, numbered from 1.
     */
    public void saveAllPages() {
        getPages().removeIf(page -> page.getItems().isEmpty());
        if (pages.isEmpty()) {
            pages.add(new DisplayPage(this));
        }
        SimpleConfig config = crate.getConfig();
        config.set("CustomPreview", null);
        for (DisplayPage page : pages) {
            for (Map.Entry<Integer, ItemStack> e : page.getItems().entrySet()) {
                new ItemBuilder(e.getValue()).save(config.createSection("CustomPreview." + page.getNumber() + "." + e.getKey()));
            }
        }
        config.saveConfig();
    }
}
