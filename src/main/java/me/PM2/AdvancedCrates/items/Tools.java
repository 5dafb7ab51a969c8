/*
 * Lists tool-like item names as enum constants and tests whether a Bukkit Material's name matches
 * one of them.
 */
package me.PM2.AdvancedCrates.items;

import org.bukkit.Material;

public enum Tools {
    BOW,
    CARROT_STICK,
    DIAMOND_AXE,
    DIAMOND_SWORD,
    DIAMOND_SPADE,
    DIAMOND_PICKAXE,
    DIAMOND_HOE,
    FISHING_ROD,
    FLINT_AND_STEEL,
    GOLD_AXE,
    GOLD_SWORD,
    GOLD_SPADE,
    GOLD_HOE,
    GOLD_PICKAXE,
    IRON_AXE,
    IRON_SWORD,
    IRON_SPADE,
    IRON_HOE,
    IRON_PICKAXE,
    SHEARS,
    STONE_AXE,
    STONE_SWORD,
    STONE_SPADE,
    STONE_PICKAXE,
    STONE_HOE,
    WOOD_AXE,
    WOOD_SWORD,
    WOOD_SPADE,
    WOOD_HOE,
    WOOD_PICKAXE,
    ARROW,
    BLAZE_ROD,
    BONE,
    END_ROD,
    SPECTRAL_ARROW,
    STICK,
    TIPPED_ARROW,
    FIREWORK;

    // Matches by name, ignoring the LEGACY_ prefix of legacy materials
    public static boolean checkIfContains(Material m) {
        for(Tools t : Tools.values()) {
            // Concatenating with "" turns a null material into "null" rather than throwing, and
            // every LEGACY_ is stripped, so LEGACY_BOW compares as BOW.
            if(t.toString().equals((""+m).replaceAll("LEGACY_", ""))) {
                return true;
            }
        }
        // A name with no matching constant gives false, e.g. DIAMOND_SHOVEL, since only the SPADE
        // spellings are listed.
        return false;
    }
}
