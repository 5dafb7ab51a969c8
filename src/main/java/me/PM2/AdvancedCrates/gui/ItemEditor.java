/*
 * Shows a 27-slot editor for one ItemBuilder and applies every change straight to that builder, so
 * whoever holds it sees the edit with no separate save step. Material and name come back as typed
 * text through handleInput under the keys material and name. Lore changes come back from the
 * ListEditor opened on slot 15: its key lore turns into addlore and removelore.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.Optional;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;

/**
 * Edits an ItemBuilder in place: material and name through chat prompts, the lore lines through
 * a ListEditor.
 */
public class ItemEditor extends Menu {

    private final ItemBuilder item;

    public ItemEditor(MonthlyCrate amc, Player p, Menu parent, ItemBuilder item) {
        super(amc, p, parent, "&7&l> &6&lItem Editor");
        this.item = item;
    }

    @Override
    public void openMenu() {
        InventoryBuilder inv = createDefault(27);
        inv.setItem(0, new ItemBuilder(XMaterial.BARRIER).setName("&cBack"));
        // The preview in slot 4 is a copy, so the inventory never holds the stack returned by the
        // builder.
        inv.setItem(4, item.toItemStack().clone());
        inv.setItem(11, new ItemBuilder(XMaterial.STONE).setName("&aMaterial").setLore("&7Current value: " + item.toItemStack().getType()));
        inv.setItem(13, new ItemBuilder(XMaterial.NAME_TAG).setName("&aName").setLore("&7Current value: " + item.getDisplayName()));
        inv.setItem(15, new ItemBuilder(XMaterial.BOOK).setName("&aLore").setLore("&7Lines: " + item.getLores().size()));
        inv.open();
        putInMenu();
    }

    @Override
    public void handleClick(int slot) {
        switch (slot) {
            case 0:
                up();
                break;
            case 11:
                new InputMenu(amc, pl, "material", item.toItemStack().getType().name(), String.class, this);
                break;
            case 13:
                new InputMenu(amc, pl, "name", item.getDisplayName(), String.class, this);
                break;
            case 15:
                new ListEditor(amc, pl, this, "Lore", "lore", item.getLores(), XMaterial.PAPER, 1).open();
                break;
        }
    }

    @Override
    public boolean handleInput(String key, String input) {
        if (key.equals("material")) {
            Optional<XMaterial> material = XMaterial.matchXMaterial(input);
            // matchXMaterial can find a name for which the running server has no Material, and
            // then parseMaterial is null. Both checks must pass, e.g. the input stone sets STONE.
            if (material.isPresent() && material.get().parseMaterial() != null) {
                item.setType(material.get().parseMaterial());
                Common.tell(pl, "&aSet the material to " + material.get().parseMaterial());
            } else {
                Common.tell(pl, "&c'" + input + "' is not a material.");
            }
        } else if (key.equals("name")) {
            item.setName(input);
            Common.tell(pl, "&aSet the name to " + input);
        } else if (key.equals("addlore")) {
            item.addLoreLine(input);
            Common.tell(pl, "&aAdded '" + input + "' to the lore.");
        } else if (key.equals("removelore")) {
            // Removes the first lore line equal to the text. A duplicate line stays.
            item.getLores().remove(input);
            Common.tell(pl, "&aRemoved '" + input + "' from the lore.");
        }
        // Always true, so the editor reopens after a prompt even when the material was refused.
        // For lore input, the ListEditor ignores this value and reopens itself.
        return true;
    }
}
