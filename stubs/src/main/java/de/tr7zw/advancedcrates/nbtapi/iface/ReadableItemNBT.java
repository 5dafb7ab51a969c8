// Stand-in for NBT-API's ReadableItemNBT (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi.iface;

public interface ReadableItemNBT extends ReadableNBT {
}
