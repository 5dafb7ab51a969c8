// Stand-in for NBT-API's ReadWriteItemNBT (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi.iface;

public interface ReadWriteItemNBT extends ReadWriteNBT, ReadableItemNBT {
}
