// Stand-in for NBT-API's ReadableItemNBT (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi.iface;

import java.util.Set;

import de.tr7zw.advancedcrates.nbtapi.NBTType;

public interface ReadableItemNBT {
    boolean hasTag(String key);

    String getString(String key);

    Boolean getBoolean(String key);

    Integer getInteger(String key);

    Double getDouble(String key);

    NBTType getType(String key);

    Set<String> getKeys();
}
