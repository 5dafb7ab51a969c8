// Stand-in for Bukkit's org.bukkit.inventory.ItemStack (host stand-in, not the real server API).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of items: type, amount, damage and meta. getItemMeta returns a copy, as in Bukkit. */
public class ItemStack implements Cloneable {

    private Material type = Material.AIR;
    private int amount = 0;
    private short durability = 0;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    @Deprecated
    public ItemStack(Material type, int amount, short damage) {
        // Damage is kept in its own field here; in Bukkit it lives in the item's meta.
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        // No null check here, unlike Bukkit, which rejects a null material.
        this.type = type;
        if (this.meta != null) {
            this.meta = CraftItemFactory.instance().asMetaFor(meta, type);
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Deprecated
    public short getDurability() {
        return durability;
    }

    @Deprecated
    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return meta != null && !CraftItemFactory.instance().equals(meta, null);
    }

    /** A copy of the meta (a fresh one when there is none); null for air. */
    public ItemMeta getItemMeta() {
        return this.meta == null ? CraftItemFactory.instance().getItemMeta(this.type) : this.meta.clone();
    }

    /** Stores a copy of the meta, converted to the kind this type uses; null clears it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            this.meta = null;
            return true;
        }
        // Always reports success here; Bukkit first checks that the meta can apply to the type and
        // returns false when it cannot.
        this.meta = CraftItemFactory.instance().asMetaFor(itemMeta, type);
        if (this.meta == itemMeta) {
            this.meta = itemMeta.clone();
        }
        return true;
    }

    /** Same type, damage and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (stack == this) {
            return true;
        }
        return getType() == stack.getType() && getDurability() == stack.getDurability()
                && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || CraftItemFactory.instance().equals(meta, stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) obj;
        return getAmount() == stack.getAmount() && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + getType().hashCode();
        hash = hash * 31 + getAmount();
        hash = hash * 31 + (getDurability() & 0xffff);
        hash = hash * 31 + (hasItemMeta() ? meta.hashCode() : 0);
        return hash;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack itemStack = (ItemStack) super.clone();
            if (this.meta != null) {
                itemStack.meta = this.meta.clone();
            }
            return itemStack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder toString = new StringBuilder("ItemStack{").append(getType().name()).append(" x ").append(getAmount());
        if (hasItemMeta()) {
            toString.append(", ").append(meta);
        }
        return toString.append('}').toString();
    }
}
