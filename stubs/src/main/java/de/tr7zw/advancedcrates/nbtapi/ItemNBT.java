// Part of the NBT-API stand-in (host stand-in, not the real library): the custom tags of one item, kept in
// its CraftMetaItem's nbt map and written back through setItemMeta. A dotted key is just a key.
package de.tr7zw.advancedcrates.nbtapi;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import de.tr7zw.advancedcrates.nbtapi.iface.ReadWriteItemNBT;

import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

class ItemNBT implements ReadWriteItemNBT {
    protected final ItemStack item;

    ItemNBT(ItemStack item) {
        this.item = item;
    }

    private Map<String, Object> tags() {
        return ((CraftMetaItem) item.getItemMeta()).nbt;
    }

    private void change(Consumer<Map<String, Object>> change) {
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        change.accept(meta.nbt);
        item.setItemMeta(meta);
    }

    @Override
    public boolean hasTag(String key) {
        return tags().containsKey(key);
    }

    @Override
    public String getString(String key) {
        Object value = tags().get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public Boolean getBoolean(String key) {
        return Boolean.TRUE.equals(tags().get(key));
    }

    @Override
    public Integer getInteger(String key) {
        Object value = tags().get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Override
    public Double getDouble(String key) {
        Object value = tags().get(key);
        return value instanceof Double ? (Double) value : 0D;
    }

    /**
     * The tag's type from its value; a boolean is a byte tag, and a missing key gives NBTTagEnd.
     */
    @Override
    public NBTType getType(String key) {
        Object value = tags().get(key);
        if (value instanceof Boolean)
            return NBTType.NBTTagByte;
        if (value instanceof Integer)
            return NBTType.NBTTagInt;
        if (value instanceof Double)
            return NBTType.NBTTagDouble;
        if (value instanceof String)
            return NBTType.NBTTagString;
        return NBTType.NBTTagEnd;
    }

    @Override
    public Set<String> getKeys() {
        return new LinkedHashSet<>(tags().keySet());
    }

    @Override
    public void setString(String key, String value) {
        change(tags -> tags.put(key, value));
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        change(tags -> tags.put(key, value));
    }

    @Override
    public void setInteger(String key, Integer value) {
        change(tags -> tags.put(key, value));
    }

    @Override
    public void setDouble(String key, Double value) {
        change(tags -> tags.put(key, value));
    }
}
