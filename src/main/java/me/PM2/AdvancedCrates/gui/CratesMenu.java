/*
 * Builds the top-level editor inventory of 54 slots, maps each crate shown to the slot it sits in,
 * and routes clicks either to that crate's editor or to the four buttons in the bottom row. The
 * slot map is rebuilt on every open and read by handleClick, so a click is resolved against the
 * layout the player is looking at. saveAllConfigs writes the in-memory settings, messages and
 * crates back to disk when the save button is clicked.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;

/**
 * The main editor (/amc edit): one item per crate (a click opens its CratesEditMenu), and buttons
 * for config.yml, Messages.yml and saving every file.
 */
public class CratesMenu extends Menu {

    /**
     * Maps each slot to the crate drawn there for the current layout. Only openMenu fills it, so
     * clicks on crate slots do nothing before the first open.
     */
    private final Map<Integer, Crate> crateSlots = new HashMap<>();

    public CratesMenu(MonthlyCrate amc, Player p, Menu previous) {
        super(amc, p, previous, "&7&l> &6&lCrates");
    }

    public CratesMenu(MonthlyCrate amc, Player p, Menu previous, String title, Crate crate) {
        super(amc, p, previous, title);
    }

    @Override
    public void openMenu() {
        InventoryBuilder inv = createDefault(54);
        // Cleared first because the crate set may have changed since the last open. A leftover
        // entry would send a click to a crate no longer drawn in that slot.
        crateSlots.clear();
        List<Crate> crates = new ArrayList<>(MonthlyCrate.getCratesHandler().getCratesSet());
        // Sorted by name so every open puts the crates in the same order, e.g. Alpha in slot 0 and
        // Beta in slot 1.
        crates.sort(Comparator.comparing(Crate::getName));
        int slot = 0;
        for (Crate crate : crates) {
            // Only slots 0 to 44 hold crates, which leaves row six for the buttons. From the 46th
            // crate in name order onward, no crate is drawn or mapped.
            if (slot > 44) break;
            crateSlots.put(slot, crate);
            inv.setItem(slot, new ItemBuilder(XMaterial.CHEST).setName("&a" + crate.getName()).setLore("&7Click to edit."));
            slot++;
        }
        inv.setItem(45, new ItemBuilder(XMaterial.BARRIER).setName("&cExit"));
        inv.setItem(48, new ItemBuilder(XMaterial.PAPER).setName("&aconfig.yml"));
        inv.setItem(49, new ItemBuilder(XMaterial.BOOK).setName("&aMessages.yml"));
        inv.setItem(50, new ItemBuilder(XMaterial.LIME_DYE).setName("&aSave all files"));
        inv.open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        // Crate slots are checked first. They never overlap the buttons, which sit at 45 and 48 to
        // 50.
        if (crateSlots.containsKey(slot)) {
            new CratesEditMenu(amc, pl, this, crateSlots.get(slot)).open();
        } else if (slot == 45) {
            up();
        } else if (slot == 48) {
            new ConfigFileMenu(amc, pl, this).open();
        } else if (slot == 49) {
            new MessagesFileMenu(amc, pl, this).open();
        } else if (slot == 50) {
            try {
                saveAllConfigs();
                Common.tell(pl, "&aSaved all files.");
            } catch (Exception e) {
                e.printStackTrace();
                Common.tell(pl, "&cFailed to save the files.");
            }
        }
    }

    @Override
    public boolean handleInput(String key, String input) {
        // This menu opens no chat prompts, so there is never input to take.
        return false;
    }

    /**
     * Writes config.yml from defaultConfig, Messages.yml from the message maps and every crate
     * file.
     */
    public void saveAllConfigs() {
        // The files are written in turn, so an exception stops the rest. The save button's handler
        // catches it and tells the player.
        SimpleConfig config = new SimpleConfig("config.yml");
        for (Map.Entry<String, Object> e : MonthlyCrate.defaultConfig.entrySet()) {
            config.set(e.getKey(), e.getValue());
        }
        config.saveConfig();

        SimpleConfig messages = new SimpleConfig("Messages.yml");
        for (Map.Entry<String, Object> e : amc.getMessages().entrySet()) {
            messages.set(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, List<String>> e : amc.getMessagesList().entrySet()) {
            messages.set(e.getKey(), e.getValue());
        }
        messages.saveConfig();

        for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
            crate.save();
        }
    }
}
