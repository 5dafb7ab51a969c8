package me.PM2.AdvancedCrates.gui.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.DragAndDrop;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Edits the pages of the crate's custom preview: items put or dragged into slots 0 to 51 stay
 * there, slots 52 and 53 turn the page. Closing saves every page (InventoryActionListener).
 */
public class CratePreviewEditor extends DragAndDrop {

    private final CustomRewardDisplayer displayer;
    private int page = 1;

    public CratePreviewEditor(MonthlyCrate amc, Player p, Menu parent, Crate crate) {
        super(amc, p, parent, crate, "&7&l> &6&lPreview Editor");
        this.displayer = crate.getDisplayer();
    }

    @Override
    public void openMenu() {
        createDefault(54);
        fill();
        getIb().open();
        putInMenu();
    }

    /**
     * Shows the current page in the open inventory, which is changed in place so that no close
     * (and no save and return) happens while turning pages.
     */
    private void fill() {
        Inventory inv = getIb().getInv();
        inv.clear();
        for (Map.Entry<Integer, ItemStack> e : displayer.getPages().get(page - 1).getItems().entrySet()) {
            inv.setItem(e.getKey(), e.getValue().clone());
        }
        inv.setItem(52, new ItemBuilder(XMaterial.ARROW).setName("&aPrevious page").toItemStack());
        inv.setItem(53, new ItemBuilder(XMaterial.ARROW).setName("&aNext page").toItemStack());
    }

    /**
     * Copies slots 0 to 51 of the inventory into the current page.
     */
    private void store() {
        DisplayPage current = displayer.getPages().get(page - 1);
        current.getItems().clear();
        for (int slot = 0; slot < 52; slot++) {
            ItemStack item = getIb().getInv().getItem(slot);
            if (item != null && item.getType() != Material.AIR) {
                current.getItems().put(slot, item.clone());
            }
        }
    }

    @Override
    public void handleClick(int slot) {
        if (slot == 52 && page > 1) {
            store();
            page--;
            fill();
        } else if (slot == 53) {
            store();
            page++;
            if (page > displayer.getPages().size()) {
                displayer.getPages().add(new DisplayPage(displayer));
            }
            fill();
        }
    }

    /**
     * An item dragged into a slot of the page (the drag itself is cancelled).
     */
    public void manageClick(int rawSlot, boolean dragged, ItemStack item) {
        if (rawSlot < 52) {
            getIb().getInv().setItem(rawSlot, item);
        }
    }

    /**
     * The displayer with the page on screen stored, ready to be saved.
     */
    public CustomRewardDisplayer getCustomRewardDisplayer() {
        store();
        return displayer;
    }
}
