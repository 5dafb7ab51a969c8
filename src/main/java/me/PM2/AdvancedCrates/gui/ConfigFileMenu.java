/*
 * Shows the settings held in the shared static map MonthlyCrate.defaultConfig as a 45-slot
 * inventory menu and edits them in place. openMenu builds one item per setting, and each item's
 * lore shows the value read at the moment it is built. handleClick maps a slot either to flipping
 * a boolean and redrawing, or to opening an InputMenu with this menu as its parent. handleInput
 * receives the typed text for those InputMenu keys and stores it converted to the setting's type.
 * Slot numbers in openMenu and handleClick must stay in step, and each InputMenu key needs a
 * matching branch in handleInput.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds on the inherited Menu helpers createDefault, getIb, putInMenu, open, up and getP, and
 * only changes the in-memory map; nothing in this class writes a file, which is why the exit
 * item's lore sends the user to the previous menu to save.
 */
public class ConfigFileMenu extends Menu {

    /**
     * The title uses & colour codes. prevMenu goes to Menu, and this menu is itself passed as the
     * parent of every InputMenu it opens from handleClick.
     */
    public ConfigFileMenu(MonthlyCrate main, Player p, Menu prevMenu) {
        super(main, p, prevMenu, "&7&l> &6&lconfig.yml");
    }

    @Override
    public void openMenu() {
        // 45 slots are five rows of nine. The exit item sits in slot 0. The settings fill columns
        // 2 to 7 of the first four rows (slots 2-7, 11-16, 20-25, 29-34) and slots 38-41 on the
        // last row, so there are 29 clickable settings.
        InventoryBuilder ib = createDefault(45);

        ItemStack exit = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit").setLore("&7Exit or return to the previous menu.")
        .addLoreLine("").addLoreLine("&7Save the file in the previous menu.").toItemStack();
        // In Bukkit getItemMeta hands back a copy, so the skin applied by SkullUtils.applySkin has
        // no effect until the returned meta is written back with setItemMeta two lines below.
        ItemMeta exitMeta = exit.getItemMeta();
        exitMeta = SkullUtils.applySkin(exitMeta, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0=");
        exit.setItemMeta(exitMeta);
        // Slot 0 is the exit item; handleClick sends this slot to up().
        ib.setItem(0, exit);

        // Each setting item follows the same pattern: the current value is joined into the lore by
        // string concatenation when the menu is built, so a Boolean shows as true or false, a
        // Double such as 2.5 as "2.5", and a key missing from the map as "null". The slot number
        // given here must equal the case label that edits the same key in handleClick.
        ib.setItem(2, new ItemBuilder(XMaterial.PAPER).setName("&aSpinning Lightning").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Spinning_Lightning"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should there be lightning at the end of the animation?"));
        ib.setItem(3, new ItemBuilder(XMaterial.PAPER).setName("&aLightning Silent").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Lightning_silent"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should all of the lightning that is made by the plugin be silent (make no sound)?"));
        ib.setItem(4, new ItemBuilder(XMaterial.PAPER).setName("&aMain Command").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("main_command"))
        .addLoreLine("").addAutomaticLore("&f", 50, "What should be the main command in order to use AdvancedCrates plugin, default is /amc"));
        ib.setItem(5, new ItemBuilder(XMaterial.PAPER).setName("&aAlts Get Giveall").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("alts_get_giveall"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Do alts also get mcrate giveall crates or only 1 crate per ip?"));
        ib.setItem(6, new ItemBuilder(XMaterial.PAPER).setName("&aMonthlyCrates Player Limit").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("MonthlyCrates_Player_Limit"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How many crates can a single player open at the same time?"));
        ib.setItem(7, new ItemBuilder(XMaterial.PAPER).setName("&aMonthlyCrates Global Limit").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("MonthlyCrates_Global_Limit"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How many crates can be opened at the same time on the server?"));
        ib.setItem(11, new ItemBuilder(XMaterial.PAPER).setName("&aMonthlyCrates Global Pouch Limit").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("MonthlyCrates_Global_Pouch_Limit"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How many Pouches can be opened at the same time on the server?"));
        ib.setItem(12, new ItemBuilder(XMaterial.PAPER).setName("&aRadius Between Crates").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Crate_Radius"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How close by / what radius between the crates should be to be able to open them?"));
        ib.setItem(13, new ItemBuilder(XMaterial.PAPER).setName("&aRadius Between Pouches").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Pouch_Radius"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How close by / what radius between the Pouches should be to be able to open them?"));
        ib.setItem(14, new ItemBuilder(XMaterial.PAPER).setName("&aDisplay Animation Lenght").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Display_Animation_Lenght"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How long should the display animation be rolling for? (measured in seconds)"));
        ib.setItem(15, new ItemBuilder(XMaterial.PAPER).setName("&aDisplay Animation Item Change Interval").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Display_Animation_Item_Change"))
        .addLoreLine("").addAutomaticLore("&f", 50, "What should be the interval between changing items in the display animation? (measured in seconds)"));
        ib.setItem(16, new ItemBuilder(XMaterial.PAPER).setName("&aDisplay Animation Water Drops").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Display_Animation_Water_Drops"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the water drops in the Display animation be enabled?"));
        ib.setItem(20, new ItemBuilder(XMaterial.PAPER).setName("&aDisplay Animation Lava Drops").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Display_Animation_Lava_Drops"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the lava drops in the Display animation be enabled? If so, don't forget to disable water drops above."));
        // From slot 21 onward the icon switches from PAPER to BOOK; the icon plays no part in
        // click handling, which goes by slot alone.
        ib.setItem(21, new ItemBuilder(XMaterial.BOOK).setName("&aDisplay Animation Villager Particle").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Display_Animation_Villager_Particle"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the villager particles be shown on item change in the Display animation?"));
        ib.setItem(22, new ItemBuilder(XMaterial.BOOK).setName("&aPouch Ending").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("PouchEnding"))
        .addLoreLine("").addAutomaticLore("&f", 50, "With what effect should pouches end? (Currently available: Lightning, Explosion, Smoke, Flame), leave empty for no effect."));
        ib.setItem(23, new ItemBuilder(XMaterial.BOOK).setName("&aItem Change Particle Round").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Item_Change_Particle_Round"))
        .addLoreLine("").addAutomaticLore("&f", 50, "What particles should be shown when changing items in the \"Round\" animation? (Currently available: Instant_Spell, Flame), leave empty for no effect."));
        ib.setItem(24, new ItemBuilder(XMaterial.BOOK).setName("&aRound How High").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round_How_High"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How high should the round animation be after being placed on the ground?"));
        ib.setItem(25, new ItemBuilder(XMaterial.BOOK).setName("&aRound2 Animation Lenght").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round2_Animation_Lenght"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How long should the round2 animation last? (measured in seconds)"));
        ib.setItem(29, new ItemBuilder(XMaterial.BOOK).setName("&aRound2 Animation Lightning").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round2_Animation_Lightning"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should there be lightning when mystery items change into items on Round2 animation?"));
        ib.setItem(30, new ItemBuilder(XMaterial.BOOK).setName("&aRound2 Animation Speed").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round2_Animation_Speed"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How fast should be the Round2 animation spinning? (decimals can be used)"));
        ib.setItem(31, new ItemBuilder(XMaterial.BOOK).setName("&aRound Animation Speed").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round_Animation_Speed"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How fast should be the Round animation spinning? (decimals can be used)"));
        ib.setItem(32, new ItemBuilder(XMaterial.BOOK).setName("&aRound Animation Lenght").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Round_Animation_Lenght"))
        .addLoreLine("").addAutomaticLore("&f", 50, "How long should the round animation last? (measured in seconds)"));
        ib.setItem(33, new ItemBuilder(XMaterial.BOOK).setName("&aPouch Spiral Effect").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Pouch_Spiral_Effect"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the pouches have a spiral particle effect when the animation is playing?"));
        ib.setItem(34, new ItemBuilder(XMaterial.BOOK).setName("&aGive Command Case Sensitive").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Give_Command_Case_Sensitive"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the give command be case sensitive? (If true this means Crate and crate are different crates)"));
        ib.setItem(38, new ItemBuilder(XMaterial.BOOK).setName("&aGuaranteed Rewards Shown").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Guaranteed_Rewards_Shown"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Should the Guaranteed Rewards be shown in the animation? (Currently works only for the Round animation)"));
        ib.setItem(39, new ItemBuilder(XMaterial.BOOK).setName("&aAdventure Mode").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Adventure_Mode"))
        .addLoreLine("").addAutomaticLore("&f", 50, "This allows users on adventure mode servers to be able to open crates (Makes it so when user right clicks air it opens a crate)"));
        ib.setItem(40, new ItemBuilder(XMaterial.BOOK).setName("&aCan't Open Creative").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Cant_Open_Creative"))
        .addLoreLine("").addAutomaticLore("&f", 50, "This makes it so users in creative can not open MonthlyCrates"));
        ib.setItem(41, new ItemBuilder(XMaterial.BOOK).setName("&aDebug Mode").addAutomaticLore("&f", 50, "&7Current value: &f" + MonthlyCrate.defaultConfig.get("Debug_Mode"))
        .addLoreLine("").addAutomaticLore("&f", 50, "Debug mode, do not turn on unless asked to by the Dev."));

        // The inventory is opened first and putInMenu is called afterwards; a redraw after a
        // toggle comes back through this same method, which rebuilds every lore line from the map.
        getIb().open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        // Slots without a case, such as 1, 8 or 17, fall through the switch and do nothing.
        switch(slot) {
            case 0:
                up();
                break;
            case 2:
                // Toggle pattern used by every boolean setting: read the value, unbox it, negate
                // it and write it back under the same key. The cast needs a Boolean stored under
                // that key; a missing key throws NullPointerException and another type throws
                // ClassCastException. open() follows because the lore values are fixed when the
                // items are built, so the new value only shows after a redraw.
                MonthlyCrate.defaultConfig.put("Spinning_Lightning", !(boolean)MonthlyCrate.defaultConfig.get("Spinning_Lightning"));
                open();
                break;
            case 3:
                MonthlyCrate.defaultConfig.put("Lightning_silent", !(boolean)MonthlyCrate.defaultConfig.get("Lightning_silent"));
                open();
                break;
            case 4:
                // Text settings open an InputMenu with the handleInput key, the current value as
                // its starting text, the expected type and this menu as parent. No open() follows
                // here; the edit finishes later in handleInput.
                new InputMenu(amc, getP(), "main_command", (String) MonthlyCrate.defaultConfig.get("main_command"), String.class, this);
                break;
            case 5:
                MonthlyCrate.defaultConfig.put("alts_get_giveall", !(boolean)MonthlyCrate.defaultConfig.get("alts_get_giveall"));
                open();
                break;
            case 6:
                // The key handed to InputMenu starts with a lowercase letter while the config key
                // starts with an uppercase one; handleInput matches with equalsIgnoreCase and
                // stores under the capitalised key. The stored value is cast to Integer and turned
                // into text, e.g. 3 becomes "3".
                new InputMenu(amc, getP(), "monthlyCrates_Player_Limit", Integer.toString((Integer) MonthlyCrate.defaultConfig.get("MonthlyCrates_Player_Limit")), Integer.class, this);
                break;
            case 7:
                new InputMenu(amc, getP(), "monthlyCrates_Global_Limit", Integer.toString((Integer) MonthlyCrate.defaultConfig.get("MonthlyCrates_Global_Limit")), Integer.class, this);
                break;
            case 11:
                new InputMenu(amc, getP(), "monthlyCrates_Global_Pouch_Limit", Integer.toString((Integer) MonthlyCrate.defaultConfig.get("MonthlyCrates_Global_Pouch_Limit")), Integer.class, this);
                break;
            case 12:
                // A cast from Object to double only succeeds on a Double, so a value stored as an
                // Integer under Crate_Radius would throw ClassCastException here. A stored 2.5 is
                // shown to the user as "2.5".
                new InputMenu(amc, getP(), "crate_Radius", Double.toString((double) MonthlyCrate.defaultConfig.get("Crate_Radius")), Double.class, this);
                break;
            case 13:
                new InputMenu(amc, getP(), "pouch_Radius", Double.toString((double) MonthlyCrate.defaultConfig.get("Pouch_Radius")), Double.class, this);
                break;
            case 14:
                new InputMenu(amc, getP(), "display_Animation_Lenght", Double.toString((double) MonthlyCrate.defaultConfig.get("Display_Animation_Lenght")), Double.class, this);
                break;
            case 15:
                new InputMenu(amc, getP(), "display_Animation_Item_Change", Double.toString((double) MonthlyCrate.defaultConfig.get("Display_Animation_Item_Change")), Double.class, this);
                break;
            case 16:
                MonthlyCrate.defaultConfig.put("Display_Animation_Water_Drops", !(boolean)MonthlyCrate.defaultConfig.get("Display_Animation_Water_Drops"));
                open();
                break;
            case 20:
                MonthlyCrate.defaultConfig.put("Display_Animation_Lava_Drops", !(boolean)MonthlyCrate.defaultConfig.get("Display_Animation_Lava_Drops"));
                open();
                break;
            case 21:
                MonthlyCrate.defaultConfig.put("Display_Animation_Villager_Particle", !(boolean)MonthlyCrate.defaultConfig.get("Display_Animation_Villager_Particle"));
                open();
                break;
            case 22:
                // String settings pass the stored value straight through without conversion, so a
                // missing key reaches InputMenu as null.
                new InputMenu(amc, getP(), "pouchEnding", (String) MonthlyCrate.defaultConfig.get("PouchEnding"), String.class, this);
                break;
            case 23:
                new InputMenu(amc, getP(), "item_Change_Particle_Round", (String) MonthlyCrate.defaultConfig.get("Item_Change_Particle_Round"), String.class, this);
                break;
            case 24:
                new InputMenu(amc, getP(), "round_How_High", Double.toString((double)MonthlyCrate.defaultConfig.get("Round_How_High")), Double.class, this);
                break;
            case 25:
                // Round2_Animation_Lenght is an Integer while Round2_Animation_Speed (slot 30) is
                // a Double. For each key the class passed here, the cast here and the valueOf call
                // in handleInput must agree, or the next click on the slot fails on the cast.
                new InputMenu(amc, getP(), "round2_Animation_Lenght", Integer.toString((Integer) MonthlyCrate.defaultConfig.get("Round2_Animation_Lenght")), Integer.class, this);
                break;
            case 29:
                MonthlyCrate.defaultConfig.put("Round2_Animation_Lightning", !(boolean)MonthlyCrate.defaultConfig.get("Round2_Animation_Lightning"));
                open();
                break;
            case 30:
                new InputMenu(amc, getP(), "round2_Animation_Speed", Double.toString((double)MonthlyCrate.defaultConfig.get("Round2_Animation_Speed")), Double.class, this);
                break;
            case 31:
                new InputMenu(amc, getP(), "round_Animation_Speed", Double.toString((double)MonthlyCrate.defaultConfig.get("Round_Animation_Speed")), Double.class, this);
                break;
            case 32:
                // Round_Animation_Lenght is edited as an Integer, while Round_Animation_Speed in
                // the case above is a Double.
                new InputMenu(amc, getP(), "round_Animation_Lenght", Integer.toString((Integer)MonthlyCrate.defaultConfig.get("Round_Animation_Lenght")), Integer.class, this);
                break;
            case 33:
                MonthlyCrate.defaultConfig.put("Pouch_Spiral_Effect", !(boolean)MonthlyCrate.defaultConfig.get("Pouch_Spiral_Effect"));
                open();
                break;
            case 34:
                // Same toggle as slot 2; the extra parentheses do not change the result.
                MonthlyCrate.defaultConfig.put("Give_Command_Case_Sensitive", !((boolean) MonthlyCrate.defaultConfig.get("Give_Command_Case_Sensitive")));
                open();
                break;
            case 38:
                MonthlyCrate.defaultConfig.put("Guaranteed_Rewards_Shown", !((boolean) MonthlyCrate.defaultConfig.get("Guaranteed_Rewards_Shown")));
                open();
                break;
            case 39:
                MonthlyCrate.defaultConfig.put("Adventure_Mode", !((boolean) MonthlyCrate.defaultConfig.get("Adventure_Mode")));
                open();
                break;
            case 40:
                MonthlyCrate.defaultConfig.put("Cant_Open_Creative", !((boolean) MonthlyCrate.defaultConfig.get("Cant_Open_Creative")));
                open();
                break;
            case 41:
                // Debug_Mode is the last setting; its item sits in slot 41, the final used slot of
                // the bottom row.
                MonthlyCrate.defaultConfig.put("Debug_Mode", !((boolean) MonthlyCrate.defaultConfig.get("Debug_Mode")));
                open();
                break;
        }
    }

    @Override
    public boolean handleInput(String key, String input) {
        // Each branch matches the key case-insensitively, stores the value under the config's
        // exact capitalisation, tells the player the key as received and the raw input, and
        // returns true to mark the key as handled. Boolean settings have no branch here because
        // handleClick flips them directly.
        if (key.equalsIgnoreCase("main_command")) {
            // The text is stored exactly as typed, with no trimming or checks, so an empty input
            // is stored as an empty string.
            MonthlyCrate.defaultConfig.put("main_command",input);
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("monthlyCrates_Player_Limit")) {
            // The numeric settings are stored as Integer or Double, the type their InputMenu was
            // given (it refuses text that is not a number), so the casts in handleClick and the
            // saved file keep that type.
            MonthlyCrate.defaultConfig.put("MonthlyCrates_Player_Limit",Integer.valueOf(input));
            // The chat message echoes the raw input rather than the converted value, so the player
            // sees exactly what they typed.
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("monthlyCrates_Global_Limit")) {
            // Integer.valueOf turns "12" into 12, which is stored under
            // MonthlyCrates_Global_Limit.
            MonthlyCrate.defaultConfig.put("MonthlyCrates_Global_Limit",Integer.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("monthlyCrates_Global_Pouch_Limit")) {
            // Stored as an Integer, matching the Integer cast that slot 11 in handleClick applies
            // on its next click.
            MonthlyCrate.defaultConfig.put("MonthlyCrates_Global_Pouch_Limit",Integer.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("crate_Radius")) {
            // Double.valueOf("2") gives 2.0, so the chat confirms "2" while the redrawn lore later
            // shows "2.0".
            MonthlyCrate.defaultConfig.put("Crate_Radius",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("pouch_Radius")) {
            // Stored as a Double, matching the double cast that slot 13 in handleClick applies.
            MonthlyCrate.defaultConfig.put("Pouch_Radius",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("display_Animation_Lenght")) {
            // Display_Animation_Lenght is stored as a Double, so fractional seconds such as "1.5"
            // are kept as 1.5.
            MonthlyCrate.defaultConfig.put("Display_Animation_Lenght",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("display_Animation_Item_Change")) {
            // Stored as a Double, matching the double cast that slot 15 in handleClick applies.
            MonthlyCrate.defaultConfig.put("Display_Animation_Item_Change",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("pouchEnding")) {
            // Stored as typed; the item's lore lists the effect names and says an empty value
            // means no effect, and an empty input is stored as an empty string.
            MonthlyCrate.defaultConfig.put("PouchEnding",input);
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("item_Change_Particle_Round")) {
            // Stored as typed, with no check against the particle names listed in the item's lore.
            MonthlyCrate.defaultConfig.put("Item_Change_Particle_Round",input);
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("round_How_High")) {
            // Round_How_High is kept as a Double, matching the double cast that slot 24 in
            // handleClick applies.
            MonthlyCrate.defaultConfig.put("Round_How_High",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("round2_Animation_Lenght")) {
            // Stored as an Integer, matching slot 25's Integer cast, so "10" becomes 10 and shows
            // as "10" in the lore.
            MonthlyCrate.defaultConfig.put("Round2_Animation_Lenght",Integer.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("round2_Animation_Speed")) {
            // Stored as a Double, so a decimal speed such as "0.5" is kept as 0.5.
            MonthlyCrate.defaultConfig.put("Round2_Animation_Speed",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("round_Animation_Speed")) {
            // Stored as a Double, matching the double cast that slot 31 in handleClick applies.
            MonthlyCrate.defaultConfig.put("Round_Animation_Speed",Double.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else if (key.equalsIgnoreCase("round_Animation_Lenght")) {
            // Stored as an Integer, matching the Integer cast that slot 32 in handleClick applies.
            MonthlyCrate.defaultConfig.put("Round_Animation_Lenght",Integer.valueOf(input));
            Common.tell(getP(), "&aSet the " + key + " to " + input);
            return true;
        }
        else {
            // Any other key leaves the map unchanged and sends no message; the false result tells
            // the caller the key was not handled.
            return false;
        }
    }
}
