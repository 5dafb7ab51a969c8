// Stand-in for NBT-API's ReadWriteItemNBT (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi.iface;

public interface ReadWriteItemNBT extends ReadableItemNBT {
    void setString(String key, String value);

    void setBoolean(String key, Boolean value);

    void setInteger(String key, Integer value);

    void setDouble(String key, Double value);
}
