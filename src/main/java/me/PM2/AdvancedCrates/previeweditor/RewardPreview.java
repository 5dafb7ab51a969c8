/*
 * Builds an inventory that shows every reward of a crate, low rewards first and then high rewards,
 * one item per slot. Each item is a copy of the reward's saveable item with a preview name, lore
 * with %percentage% and %chance% filled in, and an AMC=Preview NBT tag. The inventory is then
 * opened and the menu registered.
 */
package me.PM2.AdvancedCrates.previeweditor;

import de.tr7zw.advancedcrates.nbtapi.NBT;
import de.tr7zw.advancedcrates.nbtapi.NBTItem;
import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreview extends Menu {

    Crate crate;
    int index = 0;

    public RewardPreview(Player player, Menu previousMenu, String inventoryName, Crate crate) {
        super(MonthlyCrate.getInstance(), player, previousMenu, crate.getPreviewTitle());
        // Registered as the player's open menu before the inventory is built, which also records
        // it as their last open menu.
        MonthlyCrate.getInstance().getPlayerDataManager().getPlayerData(player.getUniqueId().toString()).setOpenMenu(this);

        InventoryBuilder inventory = createDefault(crate.getPreviewSize());
        this.crate = crate;

        List<Reward> rewards = new ArrayList<>();
        rewards.addAll(crate.getLowRewards());
        rewards.addAll(crate.getHighRewards());

        for(Reward reward : rewards){
            ItemStack itemStack = reward.getSaveableItemBuilder().getItem().clone();
            ItemMeta meta = itemStack.getItemMeta();
            // The name falls back from the preview name to the item builder's display name, and
            // then to a fixed prompt text.
            meta.setDisplayName(Common.colorize(reward.getRewardPreviewName() != null ? reward.getRewardPreviewName() : (reward.getItemBuilder().getDisplayName() != null ? reward.getItemBuilder().getDisplayName() : "Set a custom name for this reward")));

            // Lore starts as the item's own lore and is replaced by the colorized preview lores
            // only when that list is not empty.
            List<String> lores = meta.getLore() != null ? meta.getLore() : new ArrayList<>();
            if(!reward.getRewardPreviewLores().isEmpty())
                lores = Common.colorizeList(reward.getRewardPreviewLores() != null ? reward.getRewardPreviewLores() : (reward.getItemBuilder().getLores() != null && !reward.getItemBuilder().getLores().isEmpty() ? reward.getItemBuilder().getLores() : new ArrayList<>()));
            List<String> replacedLores = new ArrayList<>();
            for(String s : lores)
                replacedLores.add(s.replace("%percentage%", Double.toString(crate.getRewardPercentage(reward))).replace("%chance%", Double.toString(reward.getChance())));

            meta.setLore(replacedLores);
            itemStack.setItemMeta(meta);
            // Up to 1.20 R3 the tag is written through NBTItem, whose getItem returns the tagged
            // item. Newer versions edit the stack in place with NBT.modify.
            if (MinecraftVersion.isOlderOrEqualThanVersion(MinecraftVersion.MC1_20_R3)) {
                NBTItem nbti = new NBTItem(itemStack);
                nbti.setString("AMC", "Preview");
                itemStack = nbti.getItem();
            }else{
                NBT.modify(itemStack, nbt -> {
                    nbt.setString("AMC", "Preview");
                });
            }
            // Slots fill in reward order from 0. Once index reaches the preview size, the
            // remaining rewards are still built but not placed.
            if(index < crate.getPreviewSize()) {
                inventory.setItem(index, itemStack);
                index++;
            }
        }

        inventory.open();
        putInMenu();
    }

    @Override
    public void manageClick(int slot) {

    }

    @Override
    public void handleClick(int slot) {

    }

    @Override
    public boolean handleInput(String key, String input) {
        return false;
    }

    @Override
    public void openMenu() {

    }
}
