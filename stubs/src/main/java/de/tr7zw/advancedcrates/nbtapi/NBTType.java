// Stand-in for NBT-API's NBTType (relocated to de.tr7zw.advancedcrates.nbtapi; host stand-in).
package de.tr7zw.advancedcrates.nbtapi;

public enum NBTType {
    NBTTagEnd, NBTTagByte, NBTTagInt, NBTTagDouble, NBTTagString
}
