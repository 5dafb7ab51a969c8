/*
 * Lists material names, both current ones and older ones such as WOOD_AXE and GOLD_SPADE, and
 * tests a Material against them by name. The order of the constants does not affect the result.
 */
package me.PM2.AdvancedCrates.items;

import org.bukkit.Material;

public enum Tools2{
    BLAZE_ROD,
    BONE,
    BOW,
    CARROT_ON_A_STICK,
    CROSSBOW,
    DEBUG_STICK,
    DIAMOND_AXE,
    DIAMOND_HOE,
    DIAMOND_PICKAXE,
    DIAMOND_SHOVEL,
    DIAMOND_SWORD,
    END_ROD,
    FISHING_ROD,
    GOLDEN_AXE,
    GOLDEN_HOE,
    GOLDEN_PICKAXE,
    GOLDEN_SHOVEL,
    GOLDEN_SWORD,
    IRON_AXE,
    IRON_HOE,
    IRON_PICKAXE,
    IRON_SHOVEL,
    IRON_SWORD,
    LEVER,
    STICK,
    STONE_AXE,
    STONE_HOE,
    STONE_PICKAXE,
    STONE_SHOVEL,
    STONE_SWORD,
    TRIDENT,
    WOODEN_AXE,
    WOODEN_HOE,
    WOODEN_PICKAXE,
    WOODEN_SHOVEL,
    WOODEN_SWORD,
    CARROT_STICK,
    DIAMOND_SPADE,
    SPYGLASS,
    GOLD_AXE,
    GOLD_BARDING,
    GOLD_PICKAXE,
    GOLD_SPADE,
    GOLD_SWORD,
    GOLD_HOE,
    IRON_SPADE,
    SPECTRAL_ARROW,
    NETHERITE_AXE,
    NETHERITE_HOE,
    NETHERITE_PICKAXE,
    NETHERITE_SHOVEL,
    NETHERITE_SWORD,
    LIGHTNING_ROD,
    STONE_PLATE,
    STONE_SPADE,
    TIPPED_ARROW,
    FIREWORK_ROCKET,
    WOOD_AXE,
    WOOD_HOE,
    WOOD_PICKAXE,
    WOOD_SPADE,
    WOOD_SWORD;


    /**
     * Check if a material's name, without a LEGACY_ prefix, is one of the tools in this list
     */
    public static boolean checkIfContains(Material item){

        for(Tools2 enumItem : values()) {
            // item + "" gives the constant's name, or "null" for a null item, which matches
            // nothing. Every LEGACY_ in it is stripped, so LEGACY_WOOD_SWORD is compared as
            // WOOD_SWORD and matches.
            if( enumItem.toString().equals(((item + "").replaceAll("LEGACY_", ""))))
                return true;
        }
        return false;
    }
}
