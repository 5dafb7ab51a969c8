// Stand-in for NMS net.minecraft.world.item.ItemStack: holds a copy of a Bukkit item (host stand-in).
package net.minecraft.world.item;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack bukkit;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
        this.bukkit = bukkit;
    }

    /**
     * Material, amount and display name, the name without colour codes as a client shows it.
     */
    @Override
    public String toString() {
        if (bukkit == null)
            return "AIR x0";
        String text = bukkit.getType() + " x" + bukkit.getAmount();
        if (bukkit.hasItemMeta() && bukkit.getItemMeta().hasDisplayName())
            text += " \"" + bukkit.getItemMeta().getDisplayName().replaceAll("\u00a7[0-9a-fk-orxA-FK-ORX]", "") + "\"";
        return text;
    }
}
