// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.block.CraftBlockData (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.block;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** The data of a block: here only its material. */
public class CraftBlockData implements BlockData {

    private final Material material;

    public CraftBlockData(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    public String getAsString() {
        // Gives only the material, e.g. minecraft:oak_stairs, and equals compares only that;
        // CraftBukkit also lists block states in brackets, such as [facing=north].
        return "minecraft:" + material.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public CraftBlockData clone() {
        return new CraftBlockData(material);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CraftBlockData && ((CraftBlockData) obj).material == material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlockData{" + getAsString() + "}";
    }
}
