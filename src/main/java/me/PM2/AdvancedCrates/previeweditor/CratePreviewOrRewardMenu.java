/*
 * Builds a three-row menu with three buttons and sends each click on to one of them. Slot 0 goes
 * back up to the parent, slot 11 opens the crate's reward editor and slot 15 opens the preview
 * page editor. Both editors get this menu as their parent, so their own back action returns here.
 * Other slots do nothing.
 */
package me.PM2.AdvancedCrates.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.CrateRewards;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewEditor;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

/**
 * Chooses between the reward list of a crate and the editor of its preview pages.
 */
public class CratePreviewOrRewardMenu extends Menu {

    private final Crate crate;

    public CratePreviewOrRewardMenu(MonthlyCrate amc, Player p, Crate crate, Menu parent) {
        super(amc, p, parent, "&7&l> &6&lRewards");
        this.crate = crate;
    }

    @Override
    public void openMenu() {
        // 27 slots make three rows; slots 11 and 15 sit in the middle row, four apart.
        InventoryBuilder inv = createDefault(27);
        inv.setItem(0, new ItemBuilder(XMaterial.BARRIER).setName("&cBack"));
        inv.setItem(11, new ItemBuilder(XMaterial.CHEST).setName("&aEdit the rewards"));
        inv.setItem(15, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aEdit the preview"));
        inv.open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        if (slot == 0) {
            up();
        } else if (slot == 11) {
            new CrateRewards(amc, pl, this, crate, 1).open();
        } else if (slot == 15) {
            new CratePreviewEditor(amc, pl, this, crate).open();
        }
    }

    @Override
    public boolean handleInput(String key, String input) {
        // No chat input is handled by this menu, whatever the key.
        return false;
    }
}
