/*
 * Wraps a Bukkit inventory held by a player, built from a colour-coded title and a requested size,
 * so callers can fill slots from raw stacks or item builders and then open it for that player. The
 * constructor creates the inventory once, and later calls read and write that same instance
 * through getInv.
 */
package me.PM2.AdvancedCrates.inventory;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryBuilder {

    protected final int minimumSlots;
    private final String invName;
    private Inventory inv;
    private Player player;

    /**
     * With a minimum of zero, the size is only capped at 54.
     */
    public InventoryBuilder(Player player, int size, String name) {
        this(player, size, name, 0);
    }

    public InventoryBuilder(Player player, int size, String invName, int minimumSlots) {
        this.invName = invName;
        this.minimumSlots = minimumSlots;
        this.player = player;
        String title = ChatColor.translateAlternateColorCodes('&', invName);
        // Titles are cut to 32 characters on 1.12 and earlier
        if (VersionUtils.Version.v1_12.isServerVersionOrEarlier() && title.length() > 31) {
            title = title.substring(0, 32);
        }
        // Size is raised to minimumSlots and then capped at 54, so size 9 with minimum 27 gives
        // 27, and size 63 gives 54.
        this.setInv(Bukkit.createInventory(player, Math.min(54, Math.max(minimumSlots, size)), title));
    }

    public void clear() {
        for (int i = 0; i < this.inv.getSize(); i++) {
            // Each slot gets an AIR item built by ItemBuilder.
            this.setItem(i, new ItemBuilder(XMaterial.AIR));
        }
    }

    public int getSize() {
        return this.getInv().getSize();
    }

    public String getName() {
        // Returns the name as passed in, before colour translation or shortening.
        return this.invName;
    }

    public void setItem(int slot, ItemStack stack) {
        this.getInv().setItem(slot, stack);
    }

    public void setItem(int slot, ItemBuilder builder) {
        this.getInv().setItem(slot, builder.getItemStack());
    }

    public void open() {
        this.getPlayer().openInventory(this.getInv());
    }

    public Inventory getInv() {
        return inv;
    }

    public void setInv(Inventory inv) {
        this.inv = inv;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * The inventory's holder stays the player given at construction; open shows the existing
     * inventory to whoever is set here.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
