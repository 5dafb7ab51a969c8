package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;

/**
 * A chat prompt for one value. It attaches itself to its receiver menu and closes the inventory;
 * ChatListener then hands the typed line to runFor.
 */
public class InputMenu {

    private final MonthlyCrate amc;
    private final Player p;
    private final String key;
    private final Class<?> type;

    public InputMenu(MonthlyCrate amc, Player p, String key, String currentValue, Class<?> type, Menu receiver) {
        this(amc, p, key, currentValue, null, type, receiver, true);
    }

    public InputMenu(MonthlyCrate amc, Player p, String key, String currentValue, String description, Class<?> type, Menu receiver, boolean closeInventory) {
        this.amc = amc;
        this.p = p;
        this.key = key;
        this.type = type;
        // Attached before the inventory closes, so the close keeps the receiver as the open menu.
        receiver.setInputMenu(this);
        Common.tell(p, "&7Type the new value for &f" + key + "&7 in chat.");
        if (currentValue != null) {
            Common.tell(p, "&7Current value: &f" + currentValue);
        }
        if (description != null) {
            Common.tell(p, "&7" + description);
        }
        if (closeInventory) {
            p.closeInventory();
        }
    }

    /**
     * Passes the typed text to the receiver. Text that is not a number of the asked type is refused
     * and the prompt keeps waiting.
     */
    public void runFor(Menu m, String text) {
        if (type == Integer.class || type == int.class) {
            try {
                Integer.parseInt(text);
            } catch (NumberFormatException e) {
                Common.tell(p, "&c'" + text + "' is not a whole number, type it again.");
                return;
            }
        } else if (type == Double.class || type == double.class) {
            try {
                Double.parseDouble(text);
            } catch (NumberFormatException e) {
                Common.tell(p, "&c'" + text + "' is not a number, type it again.");
                return;
            }
        }
        m.setInputMenu(null);
        if (m.handleInput(key, text)) {
            m.open();
            return;
        }
        PlayerData data = amc.getPlayerDataManager().getPlayerData(p.getUniqueId().toString());
        // No menu was reopened, so the closed receiver is no longer the open menu.
        if (data.getOpenMenu() == m)
            data.setOpenMenu(null);
    }
}
