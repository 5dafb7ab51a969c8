// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment (host stand-in, not the real server API).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** An enchantment, known by its key ("minecraft:sharpness") and its legacy Bukkit name ("DAMAGE_ALL"). */
public class Enchantment {

    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION = new Enchantment("protection", "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment FIRE_PROTECTION = new Enchantment("fire_protection", "PROTECTION_FIRE", 4);
    public static final Enchantment FEATHER_FALLING = new Enchantment("feather_falling", "PROTECTION_FALL", 4);
    public static final Enchantment BLAST_PROTECTION = new Enchantment("blast_protection", "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROJECTILE_PROTECTION = new Enchantment("projectile_protection", "PROTECTION_PROJECTILE", 4);
    public static final Enchantment RESPIRATION = new Enchantment("respiration", "OXYGEN", 3);
    public static final Enchantment AQUA_AFFINITY = new Enchantment("aqua_affinity", "WATER_WORKER", 1);
    public static final Enchantment THORNS = new Enchantment("thorns", "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = new Enchantment("depth_strider", "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = new Enchantment("frost_walker", "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = new Enchantment("binding_curse", "BINDING_CURSE", 1);
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", "DAMAGE_ALL", 5);
    public static final Enchantment SMITE = new Enchantment("smite", "DAMAGE_UNDEAD", 5);
    public static final Enchantment BANE_OF_ARTHROPODS = new Enchantment("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = new Enchantment("knockback", "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", "FIRE_ASPECT", 2);
    public static final Enchantment LOOTING = new Enchantment("looting", "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = new Enchantment("sweeping_edge", "SWEEPING_EDGE", 3);
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency", "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch", "SILK_TOUCH", 1);
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", "DURABILITY", 3);
    public static final Enchantment FORTUNE = new Enchantment("fortune", "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment POWER = new Enchantment("power", "ARROW_DAMAGE", 5);
    public static final Enchantment PUNCH = new Enchantment("punch", "ARROW_KNOCKBACK", 2);
    public static final Enchantment FLAME = new Enchantment("flame", "ARROW_FIRE", 1);
    public static final Enchantment INFINITY = new Enchantment("infinity", "ARROW_INFINITE", 1);
    public static final Enchantment LUCK_OF_THE_SEA = new Enchantment("luck_of_the_sea", "LUCK", 3);
    public static final Enchantment LURE = new Enchantment("lure", "LURE", 3);
    public static final Enchantment LOYALTY = new Enchantment("loyalty", "LOYALTY", 3);
    public static final Enchantment IMPALING = new Enchantment("impaling", "IMPALING", 5);
    public static final Enchantment RIPTIDE = new Enchantment("riptide", "RIPTIDE", 3);
    public static final Enchantment CHANNELING = new Enchantment("channeling", "CHANNELING", 1);
    public static final Enchantment MULTISHOT = new Enchantment("multishot", "MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = new Enchantment("quick_charge", "QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = new Enchantment("piercing", "PIERCING", 4);
    public static final Enchantment MENDING = new Enchantment("mending", "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = new Enchantment("vanishing_curse", "VANISHING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = new Enchantment("soul_speed", "SOUL_SPEED", 3);
    public static final Enchantment SWIFT_SNEAK = new Enchantment("swift_sneak", "SWIFT_SNEAK", 3);
    public static final Enchantment DENSITY = new Enchantment("density", "DENSITY", 5);
    public static final Enchantment BREACH = new Enchantment("breach", "BREACH", 4);
    public static final Enchantment WIND_BURST = new Enchantment("wind_burst", "WIND_BURST", 3);

    private final NamespacedKey key;
    private final String legacyName;
    private final int maxLevel;

    protected Enchantment(String key, String legacyName, int maxLevel) {
        this.key = NamespacedKey.minecraft(key);
        this.legacyName = legacyName;
        this.maxLevel = maxLevel;
        // Every instance registers itself in these maps as it is built, and a later instance with
        // the same key or legacy name replaces the earlier one; Bukkit's getByKey reads
        // Registry.ENCHANTMENT instead, which this stub never consults.
        BY_KEY.put(this.key, this);
        BY_NAME.put(legacyName, this);
    }

    /** The legacy Bukkit name, as Bukkit's deprecated getName returns. */
    @Deprecated
    public String getName() {
        return legacyName;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getStartLevel() {
        return 1;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    /** Looks up a legacy name, or else a modern key name. */
    @Deprecated
    public static Enchantment getByName(String name) {
        if (name == null) {
            return null;
        }
        Enchantment found = BY_NAME.get(name);
        return found != null ? found : BY_KEY.get(NamespacedKey.minecraft(name.toLowerCase(Locale.ROOT)));
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + legacyName + "]";
    }
}
