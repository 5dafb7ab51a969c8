/*
 * Shows a small 27-slot crate menu that has a back button on slot 0 and an entry to the crate item
 * editor on slot 8. Its click handler covers only those two slots, and it takes no typed input.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class CratesEssentials extends Menu {

    Crate crate;

    public CratesEssentials(MonthlyCrate amc, Player pl, Menu parent, Crate crate) {
        super(amc, pl, parent, "&7&l> &6&lThe Defaults");
        this.crate = crate;
    }

    @Override
    public void openMenu() {
        // 27 slots make three rows, so slot 8 is the end of the top row.
        InventoryBuilder ib = this.createDefault(27);
        // save button
        ItemBuilder save = new ItemBuilder(XMaterial.LIME_DYE);
        save.setName("&aSave");
                save.setLore("&7Note: click reload to");
                save.addLoreLine("&7see the changes.");
        ib.setItem(0, save);
        // change item
        ib.setItem(8, new ItemBuilder(XMaterial.CHEST).setName("&a&lEdit the crate item.").addLoreLine("").addAutomaticLore("&f", 30, "Click to open the crate item editor."));
        getIb().open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        switch (slot) {
            // The button on slot 0 is labelled "Save", but clicking it only calls up() to return
            // to the parent menu.
            case 0: // exit
                up();
                break;
            case 8: // edit crate item
                new ItemEditor(this.amc, this.getP(), this, crate.getCrate()).open();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleInput(String key, String message) {
        return false;
    }

}
