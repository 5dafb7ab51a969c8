/*
 * Builds and drives a 45-slot editing menu for one crate, placing a button on fixed slots for
 * saving, reloading, renaming, the crate and key item editors, hologram and message lists,
 * animation settings, rewards, actions and deletion. handleClick switches on the same slot numbers
 * that openMenu fills, so moving a button means changing both places. Sub-menus get this menu as
 * their parent. List editors are opened with a list key, and handleInput treats "add" or "remove"
 * followed by that key as edits to the crate's own lists. The "Crate name" key handles renames.
 * Deleting takes two clicks on slot 44.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.previeweditor.CratePreviewOrRewardMenu;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CratesEditMenu extends CratesMenu {

    /**
     * The crate every button reads from and edits; the same object is also passed to the parent
     * constructor.
     */
    Crate crate;
    /**
     * Kept so each sub-menu built in handleClick can be handed the plugin instance.
     */
    MonthlyCrate amc;

    public CratesEditMenu(MonthlyCrate amc, Player pl, Menu parent, Crate crate) {
        super(amc, pl, parent, "&7&l> &6&l" + crate.getName(), crate);
        this.crate = crate;
        this.amc = amc;
    }

    @Override
    public void openMenu() {
        // 45 slots form five rows of nine, so slot 36 starts the bottom row and 44 ends it.
        InventoryBuilder ib = this.createDefault(45);
        // save button
        ItemStack save = new ItemBuilder(XMaterial.PLAYER_HEAD).setLore("&7Note: click reload to").addLoreLine("&7see the changes.").setName("&fSave all settings").toItemStack();
                ItemMeta meta = save.getItemMeta();
                        // applySkin returns the changed meta, and Bukkit's getItemMeta hands out a
                        // copy, so setItemMeta must follow or the head keeps its default look.
                        meta = SkullUtils.applySkin(meta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0"
                                        + "dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1"
                                        + "cmUvZWUyOGJlYTlkMzkzNzNkMzZlZThmYTQwZWM4M2Y5"
                                        + "YzNmY2RkOTMxNzUyMjc3NDNmOWRkMWY3ZTc4ODZiN2Vl"
                                        + "NSJ9fX0=");
                        save.setItemMeta(meta);
        // reload button
        ItemStack reload = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&fReload").setLore("&7This reloads the plugin").addLoreLine("&4&lMAKE SURE YOU SAVE FIRST!").toItemStack();
                meta = reload.getItemMeta();
                        
                        meta = SkullUtils.applySkin(meta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh"
                                        + "0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3Rl"
                                        + "eHR1cmUvZDI5NWE5MjkyMzZjMTc3OWVhYjhmNT"
                                        + "cyNTdhODYwNzE0OThhNDg3MDE5Njk0MWY0YmZl"
                                        + "MTk1MWU4YzZlZTIxYSJ9fX0=");
            reload.setItemMeta(meta);
        // back button
        ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit").setLore("&4&oNOTE: THIS DOES NOT SAVE CHANGES").addLoreLine("").addLoreLine("&7Exit or return to the previous menu.").toItemStack();
                meta = back.getItemMeta();
                        meta = SkullUtils.applySkin(meta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0"
                                        + "dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1"
                                        + "cmUvMWQxYTNjOTY1NjIzNDg1Mjdk"
                                        + "NTc5OGYyOTE2MDkyODFmNzJl"
                                        + "MTZkNjExZjFhNzZjMGZhN2Fi"
                                        + "ZTA0MzY2NSJ9fX0=");
            back.setItemMeta(meta);
        // save
        ib.setItem(0, save);
        // reload
        ib.setItem(9, reload);
        // back
        ib.setItem(36, back);
        // delete
        ib.setItem(44, new ItemBuilder(XMaterial.RED_DYE).setName("&4&lDelete this crate").setLore("&cThis action CANNOT be undone.").addLoreLine("").addLoreLine("&7This will delete the entire").addLoreLine("&7file for this crate and will").addLoreLine("&7erase all data for it."));
        // rename crate
        ItemBuilder rename = new ItemBuilder(XMaterial.WRITABLE_BOOK);
        rename.setName("&aRename this crate");
        rename.addLoreLine("&7Current Value:");
        rename.addLoreLine("&7" + crate.getName());
        rename.addLoreLine("");
        rename.addAutomaticLore("&f", 30, "This WILL reload the plugin when finished, please make sure all changes are saved.");
        ib.setItem(8, rename);
        // change item
        ib.setItem(11, new ItemBuilder(XMaterial.CHEST).setName("&a&lEdit the crate item.").addLoreLine("").addAutomaticLore("&f", 30, "Click to open the crate item editor."));
        // edit animation settings
        ib.setItem(15, new ItemBuilder(XMaterial.NETHER_STAR).setName("&a&lAnimation Settings").setLore("&7Modify animation specific settings").addLoreLine("&7and which animation is being used.")); 
        // edit public holograms
        ItemBuilder rewardHologram = new ItemBuilder(XMaterial.BOOK).setName("&a&lHolograms").setLore("&7Modify the holograms.").addLoreLine("&7Which are located in the middle").addLoreLine("&7Of the crate - RewardHolograms");
        // Uses the same two animation names that make slot 29 in handleClick ignore clicks, so the
        // glow and note mark a button that does nothing.
        if (crate.getAnimation().equalsIgnoreCase("Contraband") || crate.getAnimation().equalsIgnoreCase("noAnimation")) rewardHologram.setGlow(true).addLoreLine("").addLoreLine("&f&lNot available for this animation");
        ib.setItem(29, rewardHologram);
        // edit final messages
        ItemBuilder finalMessages = new ItemBuilder(XMaterial.OAK_SIGN);
        finalMessages.setName("&a&lFinal Messages");
        finalMessages.addAutomaticLore("&7", 30, "Edit the final messages for when the crate has finished giving out rewards.");
        ib.setItem(33, finalMessages);
        // edit the key item
        ItemBuilder keyItem = new ItemBuilder(XMaterial.TRIPWIRE_HOOK);
        keyItem.setName("&a&lEdit the Key Item");
        keyItem.addAutomaticLore("&7", 30, "Click to open the key crate item editor.");
        ib.setItem(3, keyItem);
        // edit closed crate text
        ItemBuilder closedCrateText = new ItemBuilder(XMaterial.PAINTING);
        closedCrateText.setName("&a&lClosed Crate Hologram Text");
        closedCrateText.addAutomaticLore("&7", 30, "Edit the holograms text that is displayed above the closed crate.");
        ib.setItem(5, closedCrateText);
        // edit CratesActions
        ib.setItem(40,new ItemBuilder(XMaterial.PAPER).setName("&a&lActions").setLore("&7Modify messages, broadcasts,").addLoreLine("&7titles, subtitles, and").addLoreLine("&7actionbars."));
        // edit CratesRewards
        ItemBuilder rewards = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
        rewards.setName("&a&lRewards");
        rewards.addAutomaticLore("&7", 30, "Edit the rewards and edit the reward preview menu.");
        ib.setItem(22, rewards);
        // Stored before opening because the delete case in handleClick reads slot 44 back through
        // this field to see which stage it is in.
        this.ib = ib;
        ib.open();
        setIb(ib);
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        // A slot with no case, such as an empty filler slot, falls out of the switch and does
        // nothing.
        switch (slot) {
            case 0:
                // Any exception from saving is caught and printed, so the player still gets a
                // failure message instead of silence.
                try {
                    this.saveAllConfigs();
                    Common.tell(getP(), "Saved the file!");
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.tell(getP(), "Failed to save the file!");
                }
                break;
            case 3: // edit key item
                new ItemEditor(this.amc, this.getP(), this, crate.getKeyBuilder()).open();
                break;
            case 5: // closed crate holograms
                // "closedCrateText" with "add" or "remove" in front is the key handleInput matches
                // for this list; slots 29 and 33 do the same with "rewardHologram" and
                // "finalMessages".
                new ListEditor(this.amc, this.getP(), this, "Closed Crate Hologram Text Editor", "closedCrateText", crate.getClosedCrateText(), XMaterial.OAK_SIGN, 1).open();
                break;
            case 8: // rename
                // The "Crate name" title is the key that handleInput compares case-insensitively
                // to start a rename.
                new InputMenu(this.getAMC(), this.getP(), "Crate name", crate.getName(), "Do not use ANY spaces or special characters", String.class, this, true);
                break;
            case 9: // reload the plugin
                this.amc.reload();
                // reload message
                if (pl instanceof Player) {
                    // The reload message is sent only when it is configured and not an empty
                    // string.
                    if (getAMC().getMessages().get("Reload_Message") != null) {
                        if (!getAMC().getMessages().get("Reload_Message").equals("")) {
                            Common.tell(pl, (String) getAMC().getMessages().get("Reload_Message"));
                        }
                    }
                }
                pl.closeInventory();
                break;
            case 11: // edit crate item
                new ItemEditor(this.amc, this.getP(), this, crate.getCrate()).open();
                break;
            case 15: // animation settings
                new CrateAnimationSettings(this.amc, this.getP(), this, crate).open();
                break;
            case 22: // edit which rewards are in the menu
                new CratePreviewOrRewardMenu(this.amc, this.getP(), crate, this).open();
                break;
            case 29: // edit reward holograms
                if (!crate.getAnimation().equalsIgnoreCase("Contraband") && !crate.getAnimation().equalsIgnoreCase("noAnimation")) {
                    new ListEditor(this.amc, this.getP(), this, "Reward Hologram Editor", "rewardHologram", crate.getPublicHologramText(), XMaterial.OAK_SIGN, 1).open();
                }
                break;
            case 33: // edit final messages
                new ListEditor(this.amc, this.getP(), this, "Final Messages Editor", "finalMessages", crate.getFinalMessages(), XMaterial.OAK_SIGN, 1).open();
                break;
            case 36: // exit
                up();
                break;
            case 40: // view actions
                new CratesActions(this.amc, this.getP(), this, crate).open();
                break;
            case 44: // delete crate, the first click only asks for confirmation
                // On the first click the button still has its original name, so it is swapped for
                // a confirm item and nothing is deleted. A second click finds the new name and
                // falls through to the deletion. Reopening the menu rebuilds slot 44, so the
                // confirmation starts over.
                if (ib.getInv().getItem(44).getItemMeta().getDisplayName().equalsIgnoreCase(Common.colorize("&4&lDelete this crate"))) {
                    getIb().setItem(44, new ItemBuilder(XMaterial.RED_DYE).setName("&6CONFIRM DELETE").setLore("&4&lTHIS CANNOT BE UNDONE!"));
                    break;
                }
                getP().closeInventory();
                Common.tell(this.pl, "&6&lNote: &eDeleting...");
                // deleteCrate returns the path it removed for the report. The crate is then
                // dropped from the handler so it is no longer listed as loaded.
                String deletedPath = crate.deleteCrate();
                MonthlyCrate.getCratesHandler().removeCrate(crate);
                Common.tell(getP(), "&aSuccessfully deleted file on path &e" + deletedPath);
        }
    }

    @Override
    public boolean handleInput(String key, String message) {
        if (key.equalsIgnoreCase("crate name")) {
            // Accepts only one or more ASCII letters or digits: "Gold2" passes, while "gold
            // crate", "café" and the empty string fail.
            Matcher mat = Pattern.compile("^[a-zA-Z0-9]+$").matcher(message);
            if (mat.matches()) {
                if (mat.matches() && crate.rename(message)) {
                    Common.tell(getP(), "Successfully renamed " + crate.getName() + " to " + message);
                    Common.tell(getP(), "Reloading the plugin to let changes take effect.");
                    // Every rename outcome, success or failure, returns false.
                    return false;
                }
                Common.tell(getP(), "Failed to rename the crate. This likely because the crate name " + message + " already exists. Please try a different name.");
                return false;
            }
            Common.tell(getP(), message + " is not alphanumeric (no spaces and only letters)");
            return false;
        } else if (key.equalsIgnoreCase("addrewardHologram")) {
            // Every "/" is stripped before storing, so "/hi/there" is saved as "hithere", while
            // the echo shows the text as typed. This branch then reaches the final return false.
            crate.getPublicHologramText().add(message.replace("/", ""));
            Common.tell(this.pl, "&aAdded '" + message + "' to the reward holograms.");
        }  else if (key.equalsIgnoreCase("removerewardHologram")) {
            // Removes only the first entry equal to the message ignoring case, so "HELLO" removes
            // "hello" and one of two duplicates stays. The method returns right after removing, so
            // the loop never continues over the changed list.
            for (String string : crate.getPublicHologramText()) {

                if (string.equalsIgnoreCase(message)) {
                    crate.getPublicHologramText().remove(string);
                    Common.tell(this.pl, "&aRemoved '" + message + "' from the reward holograms.");
                    return true;
                }
            }
            Common.tell(this.pl, "&c'" + message + "' is not a valid input.");
            return false;
        } else if (key.equalsIgnoreCase("addfinalMessages")) {
            crate.getFinalMessages().add(message.replace("/", ""));
            Common.tell(this.pl, "&aAdded '" + message + "' to the final messages.");
        }  else if (key.equalsIgnoreCase("removefinalMessages")) {
            // Same first-match, case-insensitive removal as the reward hologram list, applied to
            // the final messages.
            for (String string : crate.getFinalMessages()) {

                if (string.equalsIgnoreCase(message)) {
                    crate.getFinalMessages().remove(string);
                    Common.tell(this.pl, "&aRemoved '" + message + "' from the final messages.");
                    return true;
                }
            }
            Common.tell(this.pl, "&c'" + message + "' is not a valid input.");
            return false;
        } else if (key.equalsIgnoreCase("addclosedCrateText")) {
            crate.getClosedCrateText().add(message.replace("/", ""));
            Common.tell(this.pl, "&aAdded '" + message + "' to the closed crate hologram text.");
        }  else if (key.equalsIgnoreCase("removeclosedCrateText")) {
            // Same first-match removal again, here on the closed crate hologram lines.
            for (String string : crate.getClosedCrateText()) {

                if (string.equalsIgnoreCase(message)) {
                    crate.getClosedCrateText().remove(string);
                    Common.tell(this.pl, "&aRemoved '" + message + "' from the closed crate hologram text.");
                    return true;
                }
            }
            Common.tell(this.pl, "&c'" + message + "' is not a valid input.");
            return false;
        }
        // Reached by unknown keys and by the three add branches, so only a successful removal
        // returns true.
        return false;
    }
}
