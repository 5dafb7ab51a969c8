/*
 * Shows a 27-slot picker with one button per animation, and on a click switches the crate to that
 * animation with fresh defaults. Each handleClick case follows the same order: set the animation
 * name, clear every animation-specific setting through resetCrateSettings, apply that animation's
 * own defaults, then call up(). The order matters because resetCrateSettings sets size to 0, so
 * each default size must come after it. The names stored here are the strings
 * CrateAnimationSettings compares to decide which options to show.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CratePickAnimation extends Menu {

    /**
     * The crate whose animation is replaced. Changes are made directly on this shared object.
     */
    Crate crate;

    /**
     * CrateAnimationSettings passes its own parent menu as last when it opens this picker.
     */
    public CratePickAnimation(MonthlyCrate main, Player p, Menu last, Crate crate) {
        super(main, p, last, "&7&l> &6&lAnimation Picker");
        this.crate = crate;
    }

    @Override
    public void openMenu() {
        // Slot 0 is exit. Buttons fill slots 2 to 7 in the first row, 11 to 16 in the second row
        // and 21 to 24 in the third.
        InventoryBuilder ib = createDefault(27);

        // This is the same skinned exit head as in CrateAnimationSettings; the meta is taken as a
        // copy, skinned and set back.
        ItemStack exit = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit").setLore("&7Exit or return to the previous menu.").addLoreLine("").addLoreLine("&7Save the file in the previous menu.").toItemStack();
        ItemMeta meta = exit.getItemMeta();
        exit.setItemMeta(SkullUtils.applySkin(meta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0="));
        ib.setItem(0, exit);

        // Every button's lore shows the crate's active animation, not the button's own, so the
        // current choice can be read from any button.
        ib.setItem(2, new ItemBuilder(XMaterial.ENDER_PEARL).setName("&aRound Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(3, new ItemBuilder(XMaterial.ENDER_EYE).setName("&aRound2 Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(4, new ItemBuilder(XMaterial.HOPPER).setName("&aPyramid Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(5, new ItemBuilder(XMaterial.BEACON).setName("&aDisplay Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(6, new ItemBuilder(XMaterial.END_PORTAL_FRAME).setName("&aCosmic Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(7, new ItemBuilder(XMaterial.NETHER_STAR).setName("&aContraband Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        // Slot 11 stores the name "NoAnimation", without the space shown on the button.
        ib.setItem(11, new ItemBuilder(XMaterial.FIREWORK_STAR).setName("&aNo Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(12, new ItemBuilder(XMaterial.DIAMOND_AXE).setName("&aAirStrike Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(13, new ItemBuilder(XMaterial.IRON_BARS).setName("&aBreakout Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(14, new ItemBuilder(XMaterial.DIAMOND_SWORD).setName("&aKnight Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(15, new ItemBuilder(XMaterial.BEDROCK).setName("&aMeteor Shower Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(16, new ItemBuilder(XMaterial.WOODEN_PICKAXE).setName("&aMinion Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(21, new ItemBuilder(XMaterial.FIREWORK_ROCKET).setName("&aQuick Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(22, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aReveal Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(23, new ItemBuilder(XMaterial.SHEARS).setName("&aSplit Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));
        ib.setItem(24, new ItemBuilder(XMaterial.WHITE_WOOL).setName("&aYinYang Animation").setLore("&7Current value: " + crate.getAnimation()).addLoreLine("")
                .addAutomaticLore("&f", 30, "&fNo Animation - there will be no animation played, rewards will be given instantly.").addLoreLine("")
                .addAutomaticLore("&f", 30, "Change the crate's animation (Note: this will remove all unused animation specific settings that were previously applied to this crate)."));

        getIb().open();
        this.putInMenu();

    }

    @Override
    public void handleClick(int slot) {
        // Slots with no case, including the empty gaps between buttons, fall through the switch
        // and do nothing.
        switch (slot) {
            case 0:
                up();
                break;
            case 2:
                // Round only needs a size, which defaults to 8.
                crate.setAnimation("Round");
                // The reset must come before the defaults. It sets size to 0, so a setSize placed
                // before it would be lost.
                resetCrateSettings(crate);
                crate.setSize(8);
                up();
                break;
            case 3:
                // Round2 gets a size of 20, which the settings menu describes as the hologram
                // count, and a prize size of 4. Its mystery flag is turned off explicitly because
                // resetCrateSettings does not touch it.
                crate.setAnimation("Round2");
                resetCrateSettings(crate);
                crate.setSize(20);
                crate.setPrizeSize(4);
                crate.setShowRound2MysteryItems(false);
                up();
                break;
            case 4:
                // Pyramid gets a radius of 3 and a size of 5. The reset does not clear
                // showMysteryItems, so that flag keeps whatever value it had before.
                crate.setAnimation("Pyramid");
                resetCrateSettings(crate);
                crate.setPyramidRadius(3);
                crate.setSize(5);
                up();
                break;
            case 5:
                // Display gets a size of 1 and an ENDER_CHEST stand. Slot 3 of the settings menu
                // then shows and edits this material instead of the size.
                crate.setAnimation("Display");
                resetCrateSettings(crate);
                crate.setSize(1);
                crate.setDisplayStand(Material.ENDER_CHEST);
                up();
                break;
            case 6:
                // Cosmic stores its middle item as the text "ENDER_CHEST". Slot 5 of the settings
                // menu edits it as a String.
                crate.setAnimation("Cosmic");
                resetCrateSettings(crate);
                crate.setSize(12);
                crate.setMiddleAnimationItem("ENDER_CHEST");
                up();
                break;
            case 7:
                // From here on, each animation needs only a default size. For these, the settings
                // menu shows only slots 2 to 4: animation, size and rewards-don't-repeat.
                crate.setAnimation("Contraband");
                resetCrateSettings(crate);
                crate.setSize(4);
                up();
                break;
            case 11:
                crate.setAnimation("NoAnimation");
                resetCrateSettings(crate);
                crate.setSize(1);
                up();
                break;
            case 12:
                crate.setAnimation("AirStrike");
                resetCrateSettings(crate);
                crate.setSize(5);
                up();
                break;
            case 13:
                crate.setAnimation("Breakout");
                resetCrateSettings(crate);
                crate.setSize(5);
                up();
                break;
            case 14:
                // Knight uses a size of 1. hideKnightSwords has just been set to false by the
                // reset, and it is not changed here.
                crate.setAnimation("Knight");
                resetCrateSettings(crate);
                crate.setSize(1);
                up();
                break;
            case 15:
                crate.setAnimation("MeteorShower");
                resetCrateSettings(crate);
                crate.setSize(5);
                up();
                break;
            case 16:
                crate.setAnimation("Minion");
                resetCrateSettings(crate);
                crate.setSize(5);
                up();
                break;
            case 21:
                crate.setAnimation("Quick");
                resetCrateSettings(crate);
                crate.setSize(3);
                up();
                break;
            case 22:
                crate.setAnimation("Reveal");
                resetCrateSettings(crate);
                crate.setSize(4);
                up();
                break;
            case 23:
                crate.setAnimation("Split");
                resetCrateSettings(crate);
                crate.setSize(4);
                up();
                break;
            case 24:
                crate.setAnimation("YinYang");
                resetCrateSettings(crate);
                crate.setSize(4);
                up();
        }
    }

    /**
     * Sets every animation-specific field to an empty value: 0 for the numbers, null for the
     * display stand and middle item, and false for hiding knight swords. Each caller then sets the
     * fields its animation uses. rewardsDontRepeat and both mystery-items flags are not touched,
     * so they carry over from one animation to the next.
     */
    private void resetCrateSettings(Crate crate) {
        crate.setPrizeSize(0);
        crate.setSize(0);
        crate.setPyramidRadius(0);
        // Only the Display case sets a stand again. The settings menu calls
        // getDisplayStand().toString() only when the animation is Display.
        crate.setDisplayStand(null);
        crate.setMiddleAnimationItem(null);
        crate.setHideKnightSwords(false);
    }

    /**
     * This menu never opens an InputMenu, so no key ever needs handling here and the result is
     * always false.
     */
    @Override
    public boolean handleInput(String key, String input) {
        return false;
    }
}
