/*
 * Builds a 27-slot settings menu for one crate's animation-specific options and writes the
 * player's clicks and typed values back into that Crate. openMenu compares the crate's current
 * animation name, ignoring case, to decide which of slots 3 to 6 appear and how they are labelled.
 * handleClick makes the same comparisons, so each slot acts on the setting it shows. Toggle slots
 * flip a boolean on the crate and reopen the menu. Value slots open an InputMenu with a key, the
 * current value and an expected type, and handleInput checks those same keys.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CrateAnimationSettings extends Menu {

    /**
     * The crate being edited. It is read on every open and changed in place by clicks and input,
     * so any other menu holding the same Crate reference sees the changes.
     */
    Crate crate;

    /**
     * The parent menu is handed to Menu's constructor; the crate is stored for openMenu and
     * handleClick.
     */
    public CrateAnimationSettings(MonthlyCrate main, Player p, Menu last, Crate crate) {
        super(main, p, last, "&7&l> &6&lThe Defaults");
        this.crate = crate;
    }

    @Override
    public void openMenu() {
        // Twenty-seven slots make three rows of nine, and the slot numbers below are 0-based
        // indexes into them.
        InventoryBuilder ib = createDefault(27);

        // The exit button is a player head skinned from an encoded texture string via XSeries
        // SkullUtils. Bukkit's getItemMeta returns a copy, so the meta is fetched, skinned and
        // then set back on the item.
        ItemStack exit = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit").setLore("&7Exit or return to the previous menu.").addLoreLine("").addLoreLine("&7Save the file in the previous menu.").toItemStack();
        ItemMeta meta = exit.getItemMeta();
        exit.setItemMeta(SkullUtils.applySkin(meta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0="));
        ib.setItem(0, exit);

        // Slot 2 shows the current animation name. Clicking it opens the picker, which resets the
        // animation-specific settings.
        ib.setItem(2, new ItemBuilder(XMaterial.BOOK).setName("&aAnimation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crates animations (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));

        // Slot 3 has two meanings: for Display it edits the display stand material, and for every
        // other animation it edits the crate size. Its description also changes for Round2, where
        // size only sets the hologram count and Prize Size sets the rewards given.
        ib.setItem(3, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName(crate.getAnimation().equalsIgnoreCase("Display") ? "&aSet the Display Stand material" : "&aSet the crate size").setLore("&7Current value: " + (crate.getAnimation().equalsIgnoreCase("Display") ? crate.getDisplayStand().toString() : Integer.toString(crate.getSize()))).addLoreLine("")
                .addAutomaticLore("&f", 30, crate.getAnimation().equalsIgnoreCase("Display") ? "Set the item material for the animation block that will be below the presented item/reward" : crate.getAnimation().equalsIgnoreCase("Round2") ? "&7This will only set the amount of holograms in the animation, for the actual " +
                        "amount of rewards the player gets edit the Prize Size configuration." : "&7Set the amount of rewards the player will get as well as the amount of holograms will be in the animation."));
        // The rewards-don't-repeat toggle is drawn for every animation except Display.
        if (!crate.getAnimation().equalsIgnoreCase("Display")) {
            ib.setItem(4, new ItemBuilder(XMaterial.BOOK).setName("&aRewards don't repeat").setLore("&7Current value: " + crate.getRewardsDontRepeat()).addLoreLine("")
                    .addAutomaticLore("&f", 30, "Change if the rewards should be unique (Only possible if there are more rewards than being given out)"));
        }


        // Round2 and Pyramid each keep their own mystery-items flag, so the lore reads
        // showRound2MysteryItems for Round2 and showMysteryItems for Pyramid. Cosmic shows its
        // middle item here instead, and any other animation leaves slot 5 empty.
        if (crate.getAnimation().equalsIgnoreCase("Round2") || crate.getAnimation().equalsIgnoreCase("Pyramid")) {
            ib.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aMystery Items").setLore("&7Current value: ").addLoreLine("&7" + (crate.getAnimation().equalsIgnoreCase("Round2") ? crate.showRound2MysteryItems() : crate.showMysteryItems())).addLoreLine("")
                    .addAutomaticLore("&f", 30, "Should there be Mystery Items displayed at the start of the animation and then each item revealed with lightning?"));

        } else if (crate.getAnimation().equalsIgnoreCase("Cosmic")) {
            ib.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aMiddle Animation Item").setLore("&7Current value: ").addLoreLine("&7" + crate.getMiddleAnimationItem()).addLoreLine("")
                    .addAutomaticLore("&f", 30, "What should be the big item in the middle of the animation?"));

        }

        // Slot 6 is Prize Size for Round2 and Radius for Pyramid. For example, a crate just
        // switched to Round2 in the picker shows 4 here, and one switched to Pyramid shows 3.
        if (crate.getAnimation().equalsIgnoreCase("Pyramid") || crate.getAnimation().equalsIgnoreCase("Round2")) {
            ib.setItem(6, new ItemBuilder(crate.getAnimation().equalsIgnoreCase("Round2") ? XMaterial.ITEM_FRAME : XMaterial.BOOK).setName(crate.getAnimation().equalsIgnoreCase("Round2") ? "&aPrize Size" : "&aRadius").setLore("&7Current value: " + (crate.getAnimation().equalsIgnoreCase("Round2") ? crate.getPrizeSize() : crate.getPyramidRadius())).addLoreLine("")
                    .addAutomaticLore("&f", 30, crate.getAnimation().equalsIgnoreCase("Round2") ? "Change the amount of rewards the user will receive from the animation." : "Change how wide the holograms will be from each other in the animation"));

        }

        getIb().open();
        this.putInMenu();

    }

    @Override
    public void handleClick(int slot) {
        // Slot numbers mirror the layout in openMenu. Clicks on any other slot match no case and
        // do nothing.
        switch (slot) {
            case 0:
                up();
                break;
            case 2:
                // This menu's own parent is passed to the picker as its parent, instead of this
                // menu.
                new CratePickAnimation(amc, getP(), lastMenu, crate).open();
                break;
            case 3:
                // The key, current value and expected type all switch on Display together. Display
                // gives displayStand with the material name as a String; every other animation
                // gives size with the number as an int. For example, a Round crate of size 8 opens
                // InputMenu with "size", "8" and int.class.
                new InputMenu(amc, getP(), crate.getAnimation().equalsIgnoreCase("Display") ? "displayStand" : "size", crate.getAnimation().equalsIgnoreCase("Display") ? crate.getDisplayStand().toString() : Integer.toString(crate.getSize()), crate.getAnimation().equalsIgnoreCase("Display") ? String.class : int.class, this);
                break;
            case 4:
                // After toggling, the menu is reopened so the lore shows the new value.
                crate.setRewardsDontRepeat(!crate.getRewardsDontRepeat());
                this.open();
                break;
            case 5:
                // Each toggle branch returns straight after reopening. For Cosmic, the InputMenu
                // is opened instead of reopening this menu, and any other animation does nothing.
                if (crate.getAnimation().equalsIgnoreCase("Round2")) {
                    crate.setShowRound2MysteryItems(!crate.showRound2MysteryItems());
                    this.open();
                    return;
                } else if (crate.getAnimation().equalsIgnoreCase("Pyramid")) {
                    crate.setShowMysteryItems(!crate.showMysteryItems());
                    this.open();
                    return;
                } else if (crate.getAnimation().equalsIgnoreCase("Cosmic")) {
                    new InputMenu(amc, getP(), "middleItemCosmic", crate.getMiddleAnimationItem(), String.class, this);
                }

                break;
            case 6:
                // This guard matches openMenu: slot 6 has no item for other animations, so clicks
                // there are ignored.
                if (!crate.getAnimation().equalsIgnoreCase("Pyramid") && !crate.getAnimation().equalsIgnoreCase("Round2")) {
                    return;
                }
                if (crate.getAnimation().equalsIgnoreCase("Pyramid")) {
                    new InputMenu(amc, getP(), "pyramidRadius", Integer.toString(crate.getPyramidRadius()), int.class, this);
                } else {
                    new InputMenu(amc, getP(), "prizeSize", Integer.toString(crate.getPrizeSize()), int.class, this);
                }

        }
    }

    @Override
    public boolean handleInput(String key, String inputValue) {

        if (key.equalsIgnoreCase("displayStand")) {
            // Utils.getItem turns the typed text into an item, and only its material type is kept.
            crate.setDisplayStand(Utils.getItem(inputValue).getType());
            Common.tell(getP(), "&aSet the " + key + " to " + inputValue);
            return true;
        } else if (key.equalsIgnoreCase("size")) {
            crate.setSize(Integer.parseInt(inputValue));
            Common.tell(getP(), "&aSet the " + key + " to " + inputValue);
            return true;
        } else if (key.equalsIgnoreCase("prizeSize")) {
            crate.setPrizeSize(Integer.parseInt(inputValue));
            Common.tell(getP(), "&aSet the " + key + " to " + inputValue);
            return true;
        } else if (key.equalsIgnoreCase("middleItemCosmic")) {
            crate.setMiddleAnimationItem(inputValue);
            Common.tell(getP(), "&aSet the " + key + " to " + inputValue);
            return true;
        } else if (key.equalsIgnoreCase("pyramidRadius")) {
            crate.setPyramidRadius(Integer.parseInt(inputValue));
            Common.tell(getP(), "&aSet the " + key + " to " + inputValue);
            return true;
        }

        // None of the keys from here on is sent by this menu's own InputMenu calls. The add key
        // appends to the crate's public hologram text after removing every "/", so "/say hi" is
        // stored as "say hi", and then returns false at the end.
        if (key.equalsIgnoreCase("addmessagesToPlayer")) {
            crate.getPublicHologramText().add(inputValue.replace("/", ""));
            Common.tell(pl, "&aAdded '" + inputValue + "' to the Messages sent to Player when placed list.");

        } else if (key.equalsIgnoreCase("removemessagesToPlayer")) {
            // The search ignores case and stops at the first match. It returns right after remove,
            // so the loop never continues over the changed list.
            for (String command : crate.getPublicHologramText()) {
                if (command.equalsIgnoreCase(inputValue)) {
                    crate.getPublicHologramText().remove(command);
                    Common.tell(pl, "&aRemoved '" + inputValue + "' from the Messages sent to Player when placed list.");
                    return true;
                }
            }

            // When nothing matches, the list is left unchanged and false reports the input as
            // rejected.
            Common.tell(pl, "&c'" + inputValue + "' is not a valid input.");
            return false;
        }

        // This works the same way as the pair above, on the same hologram text list but with
        // different messages.
        if (key.equalsIgnoreCase("addcommandsOnPlace")) {
            crate.getPublicHologramText().add(inputValue.replace("/", ""));
            Common.tell(pl, "&aAdded '" + inputValue + "' to the commands list that are executed when the crate is placed.");

        } else if (key.equalsIgnoreCase("removecommandsOnPlace")) {
            for (String command : crate.getPublicHologramText()) {
                if (command.equalsIgnoreCase(inputValue)) {
                    crate.getPublicHologramText().remove(command);
                    Common.tell(pl, "&aRemoved '" + inputValue + "' from the commands list that are executed when the crate is placed.");
                    return true;
                }
            }

            Common.tell(pl, "&c'" + inputValue + "' is not a valid input.");
            return false;
        }
        // Unknown keys change nothing and return false.
        return false;
    }
}
