// Stand-in for NBT-API's NBT entry point (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi;

import java.util.function.Consumer;
import java.util.function.Function;

import de.tr7zw.advancedcrates.nbtapi.iface.ReadWriteItemNBT;
import de.tr7zw.advancedcrates.nbtapi.iface.ReadableItemNBT;

import org.bukkit.inventory.ItemStack;

public class NBT {

    /**
     * Changes the tags of the item itself.
     */
    public static void modify(ItemStack item, Consumer<ReadWriteItemNBT> change) {
        change.accept(new ItemNBT(item));
    }

    public static <T> T get(ItemStack item, Function<ReadableItemNBT, T> getter) {
        return getter.apply(new ItemNBT(item));
    }

    /**
     * Whether the item has the key as a boolean tag set to true.
     */
    public static boolean hasTrueTag(ItemStack item, String key) {
        return new ItemNBT(item).getBoolean(key);
    }
}
