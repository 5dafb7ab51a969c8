/*
 * Turns the items a player places in the open inventory into new low rewards of a crate, one
 * reward per occupied slot. Each is stored under Prizes. with a name built from its material. Only
 * the two button clicks reach handleClick, and the placed items are read straight from the
 * inventory when Save is clicked.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 54 slots: the items put into slots 0 to 51 become low rewards of the crate when slot 52 is
 * clicked; slot 53 goes back. Only slots 52 and 53 are passed here (InventoryActionListener).
 */
public class DragAndDrop extends Menu {

    protected final Crate crate;

    public DragAndDrop(MonthlyCrate amc, Player p, Menu parent, Crate crate) {
        this(amc, p, parent, crate, "&7&l> &6&lDrag and Drop");
    }

    /**
     * Lets a subclass reuse this layout and save logic under another title.
     */
    protected DragAndDrop(MonthlyCrate amc, Player p, Menu parent, Crate crate, String title) {
        super(amc, p, parent, title);
        this.crate = crate;
    }

    @Override
    public void openMenu() {
        createDefault(54);
        getIb().setItem(52, new ItemBuilder(XMaterial.LIME_DYE).setName("&aSave as rewards"));
        getIb().setItem(53, new ItemBuilder(XMaterial.BARRIER).setName("&cBack"));
        getIb().open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        if (slot == 53) {
            up();
        } else if (slot == 52) {
            int added = 0;
            // Stops before 52 so the two buttons are never read as rewards. Empty and air slots
            // are skipped.
            for (int i = 0; i < 52; i++) {
                ItemStack item = getIb().getInv().getItem(i);
                if (item == null || item.getType() == Material.AIR) continue;
                Reward r = new Reward(amc, crate.getConfig(), "Prizes." + freeName(item));
                r.setItemBuilder(new ItemBuilder(item));
                crate.getLowRewards().add(r);
                // The slot is emptied once its item has become a reward. added counts only those
                // items.
                getIb().getInv().setItem(i, null);
                added++;
            }
            Common.tell(pl, "&aAdded " + added + " rewards.");
            up();
        }
    }

    /**
     * The item's material in lower case, numbered when a reward already has that name.
     */
    private String freeName(ItemStack item) {
        String base = item.getType().name().toLowerCase();
        String name = base;
        // If diamond is taken, tries diamond2, then diamond3, and so on until a name is free.
        for (int n = 2; taken(name); n++) {
            name = base + n;
        }
        return name;
    }

    private boolean taken(String name) {
        // Matches without regard to case against each reward's path without the crate part, so
        // Diamond and diamond count as the same name.
        return crate.getAllRewards().stream().anyMatch(r -> r.getPathWithoutCrate().equalsIgnoreCase(name));
    }

    @Override
    public boolean handleInput(String key, String input) {
        return false;
    }
}
