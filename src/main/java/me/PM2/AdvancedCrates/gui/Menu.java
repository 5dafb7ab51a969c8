package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;

import org.bukkit.entity.Player;

/**
 * Base of every editor screen. A menu builds its inventory in openMenu, gets the clicks of its
 * top inventory through manageClick and the text typed for its prompts through handleInput.
 */
public abstract class Menu {

    protected MonthlyCrate amc;
    protected Player pl;
    protected Menu lastMenu;
    protected InventoryBuilder ib;
    private String inventoryName;
    // Set while an InputMenu waits for this menu's chat input.
    private InputMenu inputMenu;

    public Menu(MonthlyCrate amc, Player p, Menu previous, String title) {
        this.amc = amc;
        this.pl = p;
        this.lastMenu = previous;
        this.inventoryName = title;
    }

    public abstract void openMenu();

    public abstract void handleClick(int slot);

    /**
     * Takes the text typed for the prompt named key. Returning true reopens this menu.
     */
    public abstract boolean handleInput(String key, String input);

    public void manageClick(int slot) {
        handleClick(slot);
    }

    /**
     * Creates an empty inventory of the given size with this menu's title and keeps it as ib.
     */
    public InventoryBuilder createDefault(int size) {
        this.ib = new InventoryBuilder(pl, size, inventoryName);
        return ib;
    }

    public InventoryBuilder getIb() {
        return ib;
    }

    public void setIb(InventoryBuilder ib) {
        this.ib = ib;
    }

    /**
     * Registers this menu as the player's open menu, so the listeners pass it clicks and chat.
     */
    public void putInMenu() {
        amc.getPlayerDataManager().getPlayerData(pl.getUniqueId().toString()).setOpenMenu(this);
    }

    /**
     * Reopens the previous menu, or closes the inventory when there is none.
     */
    public void up() {
        if (lastMenu != null) {
            lastMenu.open();
        } else {
            pl.closeInventory();
        }
    }

    public void open() {
        openMenu();
    }

    public Player getP() {
        return pl;
    }

    public MonthlyCrate getAMC() {
        return amc;
    }

    public Menu getLastMenu() {
        return lastMenu;
    }

    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }

    public boolean isInInputMenu() {
        return inputMenu != null;
    }

    public InputMenu getInputMenu() {
        return inputMenu;
    }

    void setInputMenu(InputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }
}
