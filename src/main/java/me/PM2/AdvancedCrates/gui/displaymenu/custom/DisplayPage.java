package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One page of a custom reward preview: the items by slot (0 to 51). Slots 52 and 53 hold the
 * page arrows when the page is shown.
 */
public class DisplayPage {

    private final CustomRewardDisplayer displayer;
    private final Map<Integer, ItemStack> items = new TreeMap<>();

    public DisplayPage(CustomRewardDisplayer displayer) {
        this.displayer = displayer;
    }

    public Map<Integer, ItemStack> getItems() {
        return items;
    }

    public int getNumber() {
        return displayer.getPages().indexOf(this) + 1;
    }

    /**
     * A click in the shown page: the arrows turn the page, every other slot does nothing.
     */
    public void handleInput(Player p, int slot) {
        if (slot == 52 && getNumber() > 1) {
            displayer.openPage(p, getNumber() - 1);
        } else if (slot == 53 && getNumber() < displayer.getPages().size()) {
            displayer.openPage(p, getNumber() + 1);
        }
    }
}
