/*
 * Builds a three-row chest menu that shows the current text of each configurable plugin message
 * and lets the player change it. openMenu reads single-string values from amc.getMessages() and
 * list values from amc.getMessagesList(), and places them as paper and book items at fixed slots.
 * handleClick uses the same slot numbers: single strings open an InputMenu, and lists open a
 * ListEditor, with this menu passed as the parent. handleInput accepts a key and new text, matches
 * it against the keys that handleClick gave to InputMenu, and writes the text into the messages
 * store under its capitalised key. Slot numbers must stay in step between openMenu and
 * handleClick, and keys must stay in step between handleClick and handleInput.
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

/**
 * A Menu subclass for the Messages.yml settings. The colour-coded title string is handed to the
 * Menu constructor.
 */
public class MessagesFileMenu extends Menu{
    /**
     * previousMenu goes to Menu. The exit button in slot 0 calls up() to leave toward it.
     */
    public MessagesFileMenu(MonthlyCrate amc, Player p, Menu previousMenu) {
        super(amc, p, previousMenu, "&7&l> &6&lMessages.yml");
    }

    @Override
    public void openMenu() {
        // 9 * 3 gives 27 slots, numbered 0 to 26. Items fill row one at slots 2–7, row two at
        // 11–16 (9 + 2 through 9 + 7), and row three at 20–23.
        InventoryBuilder ib = createDefault(9 * 3);

        // The exit button is a player head. Its lore tells the player that changes made here are
        // saved from the previous menu, not from this one.
        ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit")
                .setLore("&7Exit or return to the previous menu.")
                .addLoreLine("")
                .addLoreLine("&7Save the file in the previous menu.")
                .toItemStack();
        // The item meta is read, given the custom head texture from the encoded value, and set
        // back onto the stack. Without setting it back, the head would keep the default skin.
        back.setItemMeta(SkullUtils.applySkin(back.getItemMeta(),"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0="));
        // Slot 0 must match case 0 in handleClick, which calls up().
        ib.setItem(0, back);

        // Each paper item shows "Current value:" followed by the stored string, then a blank line
        // and a wrapped description. The 50 passed to addAutomaticLore is the same for every
        // description here.
        ItemBuilder getsMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aPlayer Gets MonthlyCrate Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Player_Gets_MCrate_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the message that the player receives once he is given a crate with a command give / giveall? (Placeholders: %crate_name% ; %amount_given%)");
        // Slot 2 pairs with case 2 in handleClick. That case edits "Player_Gets_MCrate_Message"
        // through the lowercase-first key "player_Gets_MCrate_Message".
        ib.setItem(2, getsMessage);

        ItemBuilder pouchGetsMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aPlayer Gets Pouch Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Player_Gets_Pouch_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the message that the player receives once he is given a pouch? (Placeholders: %pouch_name% ; %amount_given%)");
        // Slot 3 pairs with case 3, which edits "Player_Gets_Pouch_Message".
        ib.setItem(3, pouchGetsMessage);

        ItemBuilder globalLimitMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aMonthlyCrate Global Limit Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("MonthlyCrate_Global_Limit_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the player get if there are already a maximum amount of crates being opened on the server?");
        // Slot 4 pairs with case 4, which edits the global crate limit message.
        ib.setItem(4, globalLimitMessage);

        ItemBuilder globalPouchLimitMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aMonthlyCrate Global Pouch Limit Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("MonthlyCrate_Global_Pouch_Limit_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the player get if there are already a maximum amount of crates being opened on the server?");
        // Slot 5 pairs with case 5, which edits the global pouch limit message.
        ib.setItem(5, globalPouchLimitMessage);

        ItemBuilder playerLimitMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aMonthlyCrate Player Limit Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("MonthlyCrate_Player_Limit_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the player get if he tries to open more crates than is given as a max per player?");
        // Slot 6 pairs with case 6, which edits the per-player limit message.
        ib.setItem(6, playerLimitMessage);

        ItemBuilder crateRadiusMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aCrate Radius Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Crate_Radius_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the player receive if he is trying to open a crate too close to another crate?");
        // Slot 7 is the last item on the first row. It pairs with case 7, which edits the crate
        // radius message.
        ib.setItem(7, crateRadiusMessage);

        ItemBuilder pouchRadiusMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aPouch Radius Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Pouch_Radius_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the player receive if he is trying to open a pouch too close to another pouch?");
        // Slot 11 is the first item on the second row. It pairs with case 11, which edits the
        // pouch radius message.
        ib.setItem(11, pouchRadiusMessage);

        ItemBuilder altGiveallMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aGiveall Alt Account Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("alt_message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should be written if an account on the same ip has already been given a Monthly Crate?");
        // Here the display key and the edit key are the same string, "alt_message", in all three
        // methods.
        ib.setItem(12, altGiveallMessage);

        ItemBuilder placeAtWrongLocationMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aCrate Placed At Wrong Location")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Crate_Placed_At_Wrong_Location")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the message that the player receives if he places down a crate in a wrong location? (only works if configuration OnlyPlaceableAt: \"x,y,z\" is added inside the crate's config file)");
        // Slot 13 pairs with case 13, which edits "Crate_Placed_At_Wrong_Location".
        ib.setItem(13, placeAtWrongLocationMessage);

        ItemBuilder pouchPlaceAtWrongLocationMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aPouch Placed At Wrong Location")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Pouch_Placed_At_Wrong_Location")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the message that the player receives if he places down a pouch in a wrong location? (only works if configuration OnlyPlaceableAt: \"x,y,z\" is added inside the pouche's config file)");
        // Slot 14 pairs with case 14, which edits "Pouch_Placed_At_Wrong_Location".
        ib.setItem(14, pouchPlaceAtWrongLocationMessage);

        ItemBuilder blockedCommandMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aBlocked Command Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("BlockedCommandMessage")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the message that the player receives if he executes a command that is blocked (defined in the config.yml) while opening a monthly crate?");
        // Slot 15 pairs with case 15. Its edit key starts lowercase ("blockedCommandMessage")
        // while the stored key starts uppercase.
        ib.setItem(15, blockedCommandMessage);

        ItemBuilder noPermMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aNo Permission")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("No_Permission")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the sender of any command get if he doesn't have the permission to send this command?");
        // Slot 16 is the last item on the second row. It pairs with case 16, which edits
        // "No_Permission".
        ib.setItem(16, noPermMessage);

        ItemBuilder reloadMessage = new ItemBuilder(XMaterial.PAPER)
                .setName("&aReload Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessages().get("Reload_Message")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What message should the command executor of /amc reload receive after a successful plugin configurations reload?");
        // Slot 20 is the first item on the third row. It pairs with case 20, which edits
        // "Reload_Message".
        ib.setItem(20, reloadMessage);

        // Book items read from getMessagesList() instead of getMessages(). Clicking one opens a
        // ListEditor rather than an InputMenu, and handleInput has no branch for these keys.
        ItemBuilder playerRightClickAir = new ItemBuilder(XMaterial.BOOK)
                .setName("&aPlayer RightClicks Air Message")
                .addAutomaticLore("&f", 50, true, "&7Current value: " + amc.getMessagesList().get("Player_RightClick_Air")).addLoreLine("")
                .addAutomaticLore("&f", 50, "What should be the messages if a player right clicks a monthly crate in the air? Leave empty for nothing");
        ib.setItem(21, playerRightClickAir);

        // The two help-page books pass 70 instead of 50 to the current-value lore. Their
        // descriptions still use 50.
        ItemBuilder helpMessage = new ItemBuilder(XMaterial.BOOK)
                .setName("&a/amc help messages")
                .addAutomaticLore("&f", 70, true, "&7Current value: " + amc.getMessagesList().get("Help_Command")).addLoreLine("")
                .addAutomaticLore("&f", 50, "Edit the way that the '/amc help 1' page looks like (Placeholder: %main_command%)");
        ib.setItem(22, helpMessage);

        ItemBuilder helpMessage2 = new ItemBuilder(XMaterial.BOOK)
                .setName("&a/amc help 2 messages")
                .addAutomaticLore("&f", 70, true, "&7Current value: " + amc.getMessagesList().get("Help_Command2")).addLoreLine("")
                .addAutomaticLore("&f", 50, "Edit the way that the '/amc help 2' page looks like (Placeholder: %main_command%)");
        ib.setItem(23, helpMessage2);

        // The inventory is opened only after every slot above has been set, then putInMenu is
        // called.
        getIb().open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        switch(slot) {
            case 0:
                up();
                break;
            case 2: {
                // The stored value is cast to String before being passed as the starting text. The
                // cast throws ClassCastException if that entry holds a non-String value.
                // String.class and this are passed alongside the key.
                new InputMenu(amc, getP(), "player_Gets_MCrate_Message", (String) amc.getMessages().get("Player_Gets_MCrate_Message"), String.class, this);
                break;
            }
            case 3: {
                // Each InputMenu key is the stored key with its first letter lowered. handleInput
                // compares with equalsIgnoreCase, so the case difference still matches.
                new InputMenu(amc, getP(), "player_Gets_Pouch_Message", (String) amc.getMessages().get("Player_Gets_Pouch_Message"), String.class, this);
                break;
            }
            case 4: {
                new InputMenu(amc, getP(), "monthlyCrate_Global_Limit_Message", (String) amc.getMessages().get("MonthlyCrate_Global_Limit_Message"), String.class, this);
                break;
            }
            case 5: {
                new InputMenu(amc, getP(), "monthlyCrate_Global_Pouch_Limit_Message", (String) amc.getMessages().get("MonthlyCrate_Global_Pouch_Limit_Message"), String.class, this);
                break;
            }
            case 6: {
                new InputMenu(amc, getP(), "monthlyCrate_Player_Limit_Message", (String) amc.getMessages().get("MonthlyCrate_Player_Limit_Message"), String.class, this);
                break;
            }
            case 7: {
                new InputMenu(amc, getP(), "crate_Radius_Message", (String) amc.getMessages().get("Crate_Radius_Message"), String.class, this);
                break;
            }
            case 11: {
                new InputMenu(amc, getP(), "pouch_Radius_Message", (String) amc.getMessages().get("Pouch_Radius_Message"), String.class, this);
                break;
            }
            case 12: {
                // This key is identical to the stored key, so no case conversion is involved.
                new InputMenu(amc, getP(), "alt_message", (String) amc.getMessages().get("alt_message"), String.class, this);
                break;
            }
            case 13: {
                new InputMenu(amc, getP(), "crate_Placed_At_Wrong_Location", (String) amc.getMessages().get("Crate_Placed_At_Wrong_Location"), String.class, this);
                break;
            }
            case 14: {
                new InputMenu(amc, getP(), "pouch_Placed_At_Wrong_Location", (String) amc.getMessages().get("Pouch_Placed_At_Wrong_Location"), String.class, this);
                break;
            }
            case 15: {
                // The InputMenu key "blockedCommandMessage" matches the handleInput branch that
                // writes "BlockedCommandMessage".
                new InputMenu(amc, getP(), "blockedCommandMessage", (String) amc.getMessages().get("BlockedCommandMessage"), String.class, this);
                break;
            }
            case 16: {
                new InputMenu(amc, getP(), "no_Permission", (String) amc.getMessages().get("No_Permission"), String.class, this);
                break;
            }
            case 20: {
                // The last single-string case. Slots 21–23 below open list editors instead.
                new InputMenu(amc, getP(), "reload_Message", (String) amc.getMessages().get("Reload_Message"), String.class, this);
                break;
            }
            case 21: {
                // ListEditor receives the whole getMessagesList() container together with the
                // entry key "Player_RightClick_Air", plus OAK_SIGN and 1. Unlike InputMenu, it is
                // opened with an explicit open() call after construction.
                new ListEditor(amc, getP(),this, "Player Right-Click Air Messages Editor", "Player_RightClick_Air", amc.getMessagesList(), XMaterial.OAK_SIGN, 1).open();
                break;
            }
            case 22: {
                // Edits the "Help_Command" list, the same key that slot 22 displays.
                new ListEditor(amc, getP(), this,"'/amc helm 1' Messages Editor", "Help_Command",amc.getMessagesList(), XMaterial.OAK_SIGN, 1).open();
                break;
            }
            case 23: {
                // Edits the "Help_Command2" list, the same key that slot 23 displays.
                new ListEditor(amc, getP(), this,"'/amc helm 2' Messages Editor","Help_Command2",amc.getMessagesList(), XMaterial.OAK_SIGN, 1).open();
                break;
            }
        }
    }

    @Override
    public boolean handleInput(String key, String msg) {
        if(key.equalsIgnoreCase("player_Gets_MCrate_Message")) {
            amc.getMessages().put("Player_Gets_MCrate_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("player_Gets_Pouch_Message")) {
            amc.getMessages().put("Player_Gets_Pouch_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("monthlyCrate_Global_Limit_Message")) {
            amc.getMessages().put("MonthlyCrate_Global_Limit_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("monthlyCrate_Global_Pouch_Limit_Message")) {
            amc.getMessages().put("MonthlyCrate_Global_Pouch_Limit_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("monthlyCrate_Player_Limit_Message")) {
            amc.getMessages().put("MonthlyCrate_Player_Limit_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("crate_Radius_Message")) {
            amc.getMessages().put("Crate_Radius_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("pouch_Radius_Message")) {
            amc.getMessages().put("Pouch_Radius_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("alt_message")) {
            amc.getMessages().put("alt_message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("crate_Placed_At_Wrong_Location")) {
            amc.getMessages().put("Crate_Placed_At_Wrong_Location", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("pouch_Placed_At_Wrong_Location")) {
            amc.getMessages().put("Pouch_Placed_At_Wrong_Location", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("blockedCommandMessage")) {
            amc.getMessages().put("BlockedCommandMessage", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("no_Permission")) {
            amc.getMessages().put("No_Permission", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }if(key.equalsIgnoreCase("reload_Message")) {
            amc.getMessages().put("Reload_Message", msg);
            Common.tell(getP(), "&aSet the " + key + " to " + msg);
            return true;
        }
        // Any key not listed above, including the list keys edited through ListEditor, returns
        // false and changes nothing.
        return false;
    }
}
