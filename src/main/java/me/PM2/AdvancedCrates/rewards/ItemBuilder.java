/*
 * Keeps an item's parts apart (base stack, amount, name, lore, enchantments, glow and custom tags)
 * and assembles them into a new ItemStack on each toItemStack call, or either of its two aliases.
 * A builder can start from a material, from an existing stack, or from a config section through
 * load, and save writes the same keys back. keyMatchesToStack builds a stack and compares it with
 * another by the parts chosen. Tag values are limited to string, int, double and boolean, both
 * when read and when written.
 */
package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Fluent item builder. Name and lore are kept with their '&' colour codes and coloured when the
 * item is built; every item accessor builds a fresh stack.
 */
public class ItemBuilder {

    /**
     * Gives the material and any meta that the fields do not set; it is cloned on each build, so
     * only setType ever changes it.
     */
    private final ItemStack base;
    private int amount;
    private String name;
    private List<String> lore = new ArrayList<>();
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private boolean glow = false;
    private Map<String, Object> nbt = new LinkedHashMap<>();

    public ItemBuilder(XMaterial material) {
        this.base = material.parseItem();
        this.amount = 1;
    }

    /**
     * Name, lore and enchantments are copied out of the meta; toItemStack resets those from the
     * fields, so the fields decide. Glow is not read from the stack and starts false.
     */
    public ItemBuilder(ItemStack stack) {
        this.base = stack.clone();
        this.amount = stack.getAmount();
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            this.name = meta.hasDisplayName() ? meta.getDisplayName() : null;
            if (meta.hasLore())
                this.lore = new ArrayList<>(meta.getLore());
            this.enchants = new LinkedHashMap<>(meta.getEnchants());
        }
        if (stack.getType() != Material.AIR)
            this.nbt = readNbt(stack);
    }

    /**
     * Reads an item stored by {@link #save(ConfigurationSection)}; null for a null section.
     */
    public static ItemBuilder load(ConfigurationSection section) {
        if (section == null)
            return null;
        // A missing or unknown material name falls back to STONE.
        ItemBuilder builder = new ItemBuilder(XMaterial.matchXMaterial(section.getString("material", "STONE")).orElse(XMaterial.STONE));
        builder.amount = section.getInt("amount", 1);
        builder.name = section.getString("name", null);
        builder.lore = new ArrayList<>(section.getStringList("lore"));
        ConfigurationSection enchantSection = section.getConfigurationSection("enchants");
        if (enchantSection != null) {
            for (String key : enchantSection.getKeys(false)) {
                Enchantment enchantment = Enchantment.getByName(key);
                if (enchantment != null)
                    builder.enchants.put(enchantment, enchantSection.getInt(key));
            }
        }
        builder.glow = section.getBoolean("glow", false);
        // Tags are a list of {key, value} maps, since NBT keys may hold the path separator '.'.
        for (Object entry : section.getList("nbt", new ArrayList<>())) {
            // Entries that are not maps are skipped; a map with no "key" is stored under the text
            // "null".
            if (entry instanceof Map)
                builder.nbt.put(String.valueOf(((Map<?, ?>) entry).get("key")), ((Map<?, ?>) entry).get("value"));
        }
        return builder;
    }

    public void save(ConfigurationSection section) {
        // Only the material is taken from base; everything else saved comes from the fields.
        section.set("material", base.getType().name());
        section.set("amount", amount);
        section.set("name", name);
        section.set("lore", lore.isEmpty() ? null : new ArrayList<>(lore));
        // Clearing first drops enchantments removed since the last save, because the dotted keys
        // below only add or overwrite.
        section.set("enchants", null);
        enchants.forEach((enchantment, level) -> section.set("enchants." + enchantment.getName(), level));
        // Setting null removes the key, so false glow, empty lore and no tags leave no entry, and
        // load reads back the defaults.
        section.set("glow", glow ? true : null);
        List<Map<String, Object>> tags = new ArrayList<>();
        nbt.forEach((key, value) -> {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("key", key);
            tag.put("value", value);
            tags.add(tag);
        });
        section.set("nbt", tags.isEmpty() ? null : tags);
    }

    public ItemBuilder setType(Material material) {
        this.base.setType(material);
        return this;
    }

    public ItemBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ItemBuilder setLore(String... lines) {
        this.lore = new ArrayList<>(Arrays.asList(lines));
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        this.lore.add(line);
        return this;
    }

    /**
     * Adds the text as lore lines of at most width characters, broken between words, each line
     * starting with color.
     */
    public ItemBuilder addAutomaticLore(String color, int width, String text) {
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            // With width 10 and "aa bbb cccc dd": "aa bbb" is 6 long, and 6+1+4=11>10, so it is
            // flushed; "cccc dd" (7) is added at the end. A single word longer than width stays
            // whole on its own line.
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                lore.add(color + line);
                line.setLength(0);
            }
            if (line.length() > 0)
                line.append(' ');
            line.append(word);
        }
        if (line.length() > 0)
            lore.add(color + line);
        return this;
    }

    /**
     * The text's first line (up to a line break, else all of it) is added whole and only what
     * follows a line break is wrapped. Every caller passes keepFirstLine true.
     */
    public ItemBuilder addAutomaticLore(String color, int width, boolean keepFirstLine, String text) {
        int lineBreak = text.indexOf('\n');
        // "Title\nbody text" adds color+"Title" whole, then wraps "body text"; only the first '\n'
        // is split on, and later ones stay inside the wrapped words.
        lore.add(color + (lineBreak < 0 ? text : text.substring(0, lineBreak)));
        return lineBreak < 0 ? this : addAutomaticLore(color, width, text.substring(lineBreak + 1));
    }

    /**
     * A glowing item without enchantments gets a hidden enchantment.
     */
    public ItemBuilder setGlow(boolean glow) {
        this.glow = glow;
        return this;
    }

    public ItemStack toItemStack() {
        ItemStack stack = base.clone();
        stack.setAmount(amount);
        ItemMeta meta = stack.getItemMeta();
        // Air has no meta, so an air item comes back with only its amount set.
        if (meta == null)
            return stack;
        meta.setDisplayName(name == null ? null : Common.colorize(name));
        meta.setLore(lore.isEmpty() ? null : Common.colorizeList(lore));
        // The key set is copied so enchantments can be removed while looping, leaving the enchants
        // map as the only source.
        for (Enchantment enchantment : new ArrayList<>(meta.getEnchants().keySet()))
            meta.removeEnchant(enchantment);
        // true allows levels above the enchantment's normal maximum.
        enchants.forEach((enchantment, level) -> meta.addEnchant(enchantment, level, true));
        if (glow && enchants.isEmpty()) {
            // Unbreaking 1 with HIDE_ENCHANTS gives the shine without a visible enchantment line.
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        // Meta goes on first, so the tag writes below act on the finished stack.
        stack.setItemMeta(meta);
        if (!nbt.isEmpty()) {
            NBT.modify(stack, tags -> {
                nbt.forEach((key, value) -> {
                    // Values of any other type, such as a Long, are written as their string form.
                    if (value instanceof Boolean)
                        tags.setBoolean(key, (Boolean) value);
                    else if (value instanceof Integer)
                        tags.setInteger(key, (Integer) value);
                    else if (value instanceof Double)
                        tags.setDouble(key, (Double) value);
                    else
                        tags.setString(key, String.valueOf(value));
                });
            });
        }
        return stack;
    }

    public ItemStack getItemStack() {
        return toItemStack();
    }

    public ItemStack getItem() {
        return toItemStack();
    }

    public String getDisplayName() {
        return name;
    }

    public boolean hasDisplayName() {
        return name != null;
    }

    /**
     * The live lore list, with '&' codes.
     */
    public List<String> getLores() {
        return lore;
    }

    /**
     * True when stack has this item's type and, for each flag set, the same name, lore,
     * enchantments or custom NBT tags.
     */
    public boolean keyMatchesToStack(ItemStack stack, boolean name, boolean lore, boolean enchants, boolean nbt) {
        // Compares against a freshly built stack, so name and lore are in their coloured form, as
        // on a real item.
        ItemStack key = getItem();
        if (stack == null || stack.getType() != key.getType())
            return false;
        ItemMeta keyMeta = key.getItemMeta();
        ItemMeta meta = stack.getItemMeta();
        // When either side has no meta, such as air, they match only if neither has meta.
        if (keyMeta == null || meta == null)
            return keyMeta == meta;
        if (name && !Objects.equals(keyMeta.hasDisplayName() ? keyMeta.getDisplayName() : null, meta.hasDisplayName() ? meta.getDisplayName() : null))
            return false;
        if (lore && !Objects.equals(keyMeta.hasLore() ? keyMeta.getLore() : null, meta.hasLore() ? meta.getLore() : null))
            return false;
        if (enchants && !keyMeta.getEnchants().equals(meta.getEnchants()))
            return false;
        // Tag maps compare by value type as well, so an int 1 never equals a double 1.0.
        return !nbt || readNbt(key).equals(readNbt(stack));
    }

    /**
     * The item's custom tags of the types a crate file can hold (byte tags read as booleans).
     */
    private static Map<String, Object> readNbt(ItemStack stack) {
        return NBT.get(stack, tags -> {
            Map<String, Object> map = new HashMap<>();
            for (String key : tags.getKeys()) {
                // Lists, compounds and other tag types are left out, so they take no part in
                // matching or saving.
                switch (tags.getType(key)) {
                    case NBTTagString:
                        map.put(key, tags.getString(key));
                        break;
                    case NBTTagInt:
                        map.put(key, tags.getInteger(key));
                        break;
                    case NBTTagDouble:
                        map.put(key, tags.getDouble(key));
                        break;
                    case NBTTagByte:
                        // Byte tags are read as booleans, the same form toItemStack writes for
                        // Boolean values.
                        map.put(key, tags.getBoolean(key));
                        break;
                    default:
                        break;
                }
            }
            return map;
        });
    }
}
