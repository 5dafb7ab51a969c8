/*
 * Shows a 27-slot editor for one Reward and changes that reward in memory. The item is edited by
 * an ItemEditor working on the reward's saveable builder, and the chance through a number prompt.
 * The command list is edited by a ListEditor that reports back under addcommands and
 * removecommands.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;

/**
 * Edits one reward: its item, its chance and the commands run when it is given.
 */
public class MenuReward extends Menu {

    private final Reward reward;

    public MenuReward(MonthlyCrate amc, Player p, Menu parent, String itemName, Reward reward) {
        super(amc, p, parent, "&7&l> &6&l" + itemName);
        this.reward = reward;
    }

    @Override
    public void openMenu() {
        InventoryBuilder inv = createDefault(27);
        inv.setItem(0, new ItemBuilder(XMaterial.BARRIER).setName("&cBack"));
        // Shows a copy of the saveable item, the same builder that ItemEditor edits from slot 11.
        inv.setItem(11, reward.getSaveableItemBuilder().toItemStack().clone());
        inv.setItem(13, new ItemBuilder(XMaterial.PAPER).setName("&aChance").setLore("&7Current value: " + reward.getChance()));
        inv.setItem(15, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName("&aCommands").setLore("&7Lines: " + reward.getCommands().size()));
        inv.open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        switch (slot) {
            case 0:
                up();
                break;
            case 11:
                new ItemEditor(amc, pl, this, reward.getSaveableItemBuilder()).open();
                break;
            case 13:
                // Double.class makes InputMenu refuse text that is not a number before handleInput
                // sees it, so parseDouble below does not throw for this prompt.
                new InputMenu(amc, pl, "chance", Double.toString(reward.getChance()), Double.class, this);
                break;
            case 15:
                new ListEditor(amc, pl, this, "Commands", "commands", reward.getCommands(), XMaterial.COMMAND_BLOCK, 1).open();
                break;
        }
    }

    @Override
    public boolean handleInput(String key, String input) {
        if (key.equals("chance")) {
            reward.setChance(Double.parseDouble(input));
            Common.tell(pl, "&aSet the chance to " + input);
        } else if (key.equals("addcommands")) {
            // Commands run from the console, so a leading slash is dropped.
            reward.getCommands().add(input.startsWith("/") ? input.substring(1) : input);
            // The message repeats the text as typed, slash included, even though the stored
            // command has it removed.
            Common.tell(pl, "&aAdded the command '" + input + "'.");
        } else if (key.equals("removecommands")) {
            // Removal matches the exact stored line, which ListEditor sends from its list, so a
            // command stored without its slash is still found.
            reward.getCommands().remove(input);
            Common.tell(pl, "&aRemoved the command '" + input + "'.");
        }
        return true;
    }
}
