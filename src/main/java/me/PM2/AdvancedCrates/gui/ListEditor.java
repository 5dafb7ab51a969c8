/*
 * Pages through a list of text lines in a 54-slot inventory, 45 lines per page in slots 0 to 44.
 * The back, previous, add and next buttons sit in slots 45, 48, 49 and 50. Clicks and typed lines
 * become add or remove actions, which are either applied here to the map's list or forwarded to
 * the parent. The page field is the only state kept between opens, and every open and click
 * rereads the lines through lines().
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;

/**
 * Shows the lines of a list, 45 a page. A click on a line removes it, the paper adds one through
 * a chat prompt. In list form the parent menu edits the list: it gets "add" + key or "remove" + key
 * with the line in handleInput. In map form (a key of a map of lists) this menu edits map.get(key).
 */
public class ListEditor extends Menu {

    private final String key;
    private final List<String> list;
    private final Map<String, List<String>> map;
    private final XMaterial icon;
    /**
     * One-based page number. Page n shows list indices (n-1)*45 up to n*45-1.
     */
    private int page;

    public ListEditor(MonthlyCrate amc, Player p, Menu parent, String title, String key, List<String> list, XMaterial icon, int page) {
        this(amc, p, parent, title, key, list, null, icon, page);
    }

    public ListEditor(MonthlyCrate amc, Player p, Menu parent, String title, String mapKey, Map<String, List<String>> map, XMaterial icon, int page) {
        this(amc, p, parent, title, mapKey, null, map, icon, page);
    }

    private ListEditor(MonthlyCrate amc, Player p, Menu parent, String title, String key, List<String> list, Map<String, List<String>> map, XMaterial icon, int page) {
        super(amc, p, parent, "&7&l> &6&l" + title);
        this.key = key;
        this.list = list;
        this.map = map;
        this.icon = icon;
        this.page = page;
    }

    private List<String> lines() {
        if (map == null) {
            return list;
        }
        // computeIfAbsent stores an empty list under the key on first access, so the map gains
        // that key even if no line is ever added.
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @Override
    public void openMenu() {
        InventoryBuilder inv = createDefault(54);
        List<String> lines = lines();
        // Maps a list index to a slot by subtracting the page offset. With 100 lines, page 3 shows
        // indices 90 to 99 in slots 0 to 9, and no next arrow appears because 100 is not above
        // 135.
        for (int i = (page - 1) * 45; i < lines.size() && i < page * 45; i++) {
            inv.setItem(i - (page - 1) * 45, new ItemBuilder(icon).setName("&f" + lines.get(i)).setLore("&7Click to remove."));
        }
        inv.setItem(45, new ItemBuilder(XMaterial.BARRIER).setName("&cBack"));
        if (page > 1) {
            inv.setItem(48, new ItemBuilder(XMaterial.ARROW).setName("&aPrevious page"));
        }
        inv.setItem(49, new ItemBuilder(XMaterial.PAPER).setName("&aAdd a line"));
        if (lines.size() > page * 45) {
            inv.setItem(50, new ItemBuilder(XMaterial.ARROW).setName("&aNext page"));
        }
        inv.open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        List<String> lines = lines();
        if (slot == 45) {
            up();
        } else if (slot == 48 && page > 1) {
            page--;
            open();
        } else if (slot == 49) {
            new InputMenu(amc, pl, key, null, "Type the line to add.", String.class, this, true);
        } else if (slot == 50 && lines.size() > page * 45) {
            page++;
            open();
        } else if (slot < 45 && (page - 1) * 45 + slot < lines.size()) {
            String line = lines.get((page - 1) * 45 + slot);
            if (map == null) {
                // The parent gets the line's text, not its index, so the parent decides which
                // equal line is removed.
                lastMenu.handleInput("remove" + key, line);
            } else {
                lines.remove((page - 1) * 45 + slot);
                Common.tell(pl, "&aRemoved '" + line + "' from " + key + ".");
            }
            open();
        }
    }

    @Override
    public boolean handleInput(String inputKey, String text) {
        if (map == null) {
            // The prompt's key is not checked, since slot 49 opens the only prompt of this menu.
            // The parent's return value is ignored, and returning true reopens this editor
            // instead.
            lastMenu.handleInput("add" + key, text);
        } else {
            lines().add(text);
            Common.tell(pl, "&aAdded '" + text + "' to " + key + ".");
        }
        return true;
    }
}
