// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.inventory.CraftMetaItem (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The meta of an item: display name, lore, enchantments, flags, and the custom NBT tags in {@link #nbt}
 * (which the NBT-API stand-in reads and writes). Copied deeply by clone.
 */
public class CraftMetaItem implements ItemMeta {

    protected String displayName;
    protected List<String> lore;
    protected Integer customModelData;
    protected Map<Enchantment, Integer> enchantments;
    protected Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    protected boolean unbreakable;

    /** Custom NBT tags of the item, by key; values are String, Boolean, numbers, lists or nested maps. */
    public Map<String, Object> nbt = new LinkedHashMap<>();

    public CraftMetaItem() {
    }

    /** Copies the common parts of another meta. */
    public CraftMetaItem(CraftMetaItem meta) {
        if (meta == null) {
            return;
        }
        this.displayName = meta.displayName;
        this.lore = meta.lore == null ? null : new ArrayList<>(meta.lore);
        this.customModelData = meta.customModelData;
        this.enchantments = meta.enchantments == null ? null : new LinkedHashMap<>(meta.enchantments);
        this.itemFlags = EnumSet.noneOf(ItemFlag.class);
        this.itemFlags.addAll(meta.itemFlags);
        this.unbreakable = meta.unbreakable;
        this.nbt = deepCopy(meta.nbt);
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        if (lore == null || lore.isEmpty()) {
            this.lore = null;
        } else {
            this.lore = new ArrayList<>(lore);
        }
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    public boolean hasEnchants() {
        return enchantments != null && !enchantments.isEmpty();
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return hasEnchants() ? Collections.unmodifiableMap(new LinkedHashMap<>(enchantments))
                : Collections.<Enchantment, Integer>emptyMap();
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (enchantments == null) {
            enchantments = new LinkedHashMap<>(4);
        }
        if (ignoreRestrictions || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            Integer old = enchantments.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return hasEnchants() && enchantments.remove(ench) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... hideFlags) {
        Collections.addAll(itemFlags, hideFlags);
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return Collections.unmodifiableSet(EnumSet.copyOf(itemFlags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : itemFlags));
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    /** True when nothing is set (such a meta is the same as no meta). */
    public boolean isEmpty() {
        return displayName == null && !hasLore() && customModelData == null && !hasEnchants() && itemFlags.isEmpty()
                && !unbreakable && nbt.isEmpty();
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            clone.lore = this.lore == null ? null : new ArrayList<>(this.lore);
            clone.enchantments = this.enchantments == null ? null : new LinkedHashMap<>(this.enchantments);
            clone.itemFlags = EnumSet.noneOf(ItemFlag.class);
            clone.itemFlags.addAll(this.itemFlags);
            clone.nbt = deepCopy(this.nbt);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem that = (CraftMetaItem) object;
        return Objects.equals(displayName, that.displayName)
                && hasLore() == that.hasLore() && (!hasLore() || lore.equals(that.lore))
                && Objects.equals(customModelData, that.customModelData)
                && getEnchants().equals(that.getEnchants())
                && itemFlags.equals(that.itemFlags)
                && unbreakable == that.unbreakable
                && nbt.equals(that.nbt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null, customModelData, getEnchants(), itemFlags, unbreakable, nbt);
    }

    protected String metaType() {
        return "UNSPECIFIC";
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(metaType()).append("_META:{");
        builder.append("meta-type=").append(metaType());
        if (displayName != null) {
            builder.append(", display-name=").append(displayName);
        }
        if (hasLore()) {
            builder.append(", lore=").append(lore);
        }
        if (hasEnchants()) {
            builder.append(", enchants=").append(enchantments);
        }
        if (!itemFlags.isEmpty()) {
            builder.append(", ItemFlags=").append(itemFlags);
        }
        if (unbreakable) {
            builder.append(", Unbreakable=true");
        }
        if (!nbt.isEmpty()) {
            builder.append(", nbt=").append(nbt);
        }
        appendExtra(builder);
        return builder.append('}').toString();
    }

    protected void appendExtra(StringBuilder builder) {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return deepCopy((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                list.add(copyValue(o));
            }
            return list;
        }
        return value;
    }
}
