package me.PM2.AdvancedCrates.utils;

import java.util.List;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.utils.AnimationHandler;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.items.Items;
import me.PM2.AdvancedCrates.items.Items2;
import me.PM2.AdvancedCrates.items.Tools;
import me.PM2.AdvancedCrates.items.Tools2;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Utils {

    /**
     * True for materials held like tools (the Tools and Tools2 lists).
     */
    public static boolean checkIfContainsTools(Material material) {
        return Tools.checkIfContains(material) || Tools2.checkIfContains(material);
    }

    /**
     * True for flat items (the Items and Items2 lists).
     */
    public static boolean checkIfContainsItems(Material material) {
        return Items.checkIfContains(material) || Items2.checkIfContains(material);
    }

    /**
     * The material name in words, e.g. DIAMOND_SWORD gives "Diamond Sword".
     */
    public static String getDefaultItemName(ItemStack item) {
        return WordUtils.capitalizeFully(item.getType().name().replace('_', ' '));
    }

    /**
     * Empty slots of the inventory; for a player inventory only the storage slots (no armour or
     * off hand) count.
     */
    public static int getEmptySlots(Inventory inventory) {
        ItemStack[] contents = inventory instanceof PlayerInventory ? inventory.getStorageContents() : inventory.getContents();
        int empty = 0;
        for (ItemStack item : contents) {
            if (item == null || item.getType() == Material.AIR)
                empty++;
        }
        return empty;
    }

    /**
     * An item of the named material (any XMaterial or legacy name), or null for an unknown name.
     */
    public static ItemStack getItem(String materialName) {
        return XMaterial.matchXMaterial(materialName.trim()).map(XMaterial::parseItem).orElse(null);
    }

    /**
     * The slot count of a chest that shows the given amount of items when each 9-slot row keeps
     * reservedColumns columns free, e.g. (4, 12) gives 27.
     */
    public static int getRowsFor(int reservedColumns, int amount) {
        int perRow = 9 - reservedColumns;
        int rows = (amount + perRow - 1) / perRow;
        return rows * 9;
    }

    /**
     * The text without '&' and '§' colour codes.
     */
    public static String removeColor(String text) {
        if (text == null)
            return null;
        return ChatColor.stripColor(toChatColor(text));
    }

    /**
     * Translates '&' colour codes.
     */
    public static String toChatColor(String text) {
        return Common.colorize(text);
    }

    public static void log(String message) {
        MonthlyCrate.getInstance().getLogger().info(message);
    }

    /**
     * Sends the crate's final messages with %player% and %crate% filled. A line with %reward% is
     * sent once per reward, with that reward's name.
     */
    public static void sendFinalMessages(Crate crate, List<Reward> rewards, Player player) {
        for (String line : crate.getFinalMessages()) {
            String message = line.replace("%player%", player.getName()).replace("%crate%", crate.getName());
            if (message.contains("%reward%")) {
                for (Reward reward : rewards)
                    Common.tell(player, message.replace("%reward%", AnimationHandler.getRewardName(reward)));
            } else {
                Common.tell(player, message);
            }
        }
    }
}
