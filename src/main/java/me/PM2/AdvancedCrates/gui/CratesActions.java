/*
 * Lets the player edit a crate's placement settings from a 27-slot menu. openMenu draws items that
 * show the current values. handleClick either opens a ListEditor for the place messages or place
 * commands, or flips one of two boolean settings and reopens the menu to refresh the lore.
 * handleInput applies add and remove requests for the two string lists.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratesActions extends Menu {

	Crate crate;

	public CratesActions(MonthlyCrate amc, Player p, Menu lastMenu, Crate crate) {
		super(amc, p, lastMenu, "&7&l> &6&lThe Defaults");
		this.crate = crate;
	}

	@Override
	public void openMenu() {
		InventoryBuilder inv = this.createDefault(27);

		ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit")
		.setLore("&7Exit or return to the previous menu.")
		.addLoreLine("")
		.addLoreLine("&7Save the file in the previous menu.").toItemStack();
		
        back.setItemMeta(SkullUtils.applySkin(back.getItemMeta(),
         "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0="));

		inv.setItem(0, back);

		// The current-value line is left empty here; the list itself is edited through the
		// ListEditor opened from handleClick.
		inv.setItem(2, new ItemBuilder(XMaterial.BOOK).setName("&aSet messages to player")
				.setLore("&7Current value: ").addLoreLine("")
				.addAutomaticLore("&f", 30, "Set the messages that the player gets once the crate is placed."));

        inv.setItem(3, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName("&aSet commands on crate place")
        		.setLore("&7Current value: ").addLoreLine("")
        		.addAutomaticLore("&f", 30, "Set the commands which will be executed once the crate is placed."));

        // The lore shows the live boolean, so the redraw after a toggle in handleClick shows the
        // new value.
        inv.setItem(4, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aOnly placeable")
        		.setLore("&7Current value: ").addLoreLine("&7" + crate.getOnlyPlaceable())
        		.addLoreLine("").addAutomaticLore("&f", 30, "Need to place down the crate to open it (set to false to be able to right click the crate in the air to open it)"));

        inv.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName("&aRewards don't repeat")
        		.setLore("&7Current value: ").addLoreLine("&7" + crate.getRewardsDontRepeat())
        		.addLoreLine("").addAutomaticLore("&f", 30, "Should all of the rewards be unique and not repeat? (Only possible if there are more rewards than being given away)"));

		this.getIb().open();

		this.putInMenu();
	}

	@Override
	public void handleClick(int slot) {
		switch(slot){
		case 0:
			up();
			break;
		case 2:
			// Slots 2 and 3 pass the crate's message and command lists to a ListEditor, with this
			// menu as its parent.
			new ListEditor(amc, getP(), this, "Messages sent to player on crate place editor", "MessagesToPlayer", crate.getMessagesToPlayer(), XMaterial.OAK_SIGN, 1).open();
			break;
		case 3:
			new ListEditor(amc, getP(), this, "Commands on crate place editor", "CommandsOnPlace", crate.getCommandsOnCratePlace(), XMaterial.OAK_SIGN, 1).open();
			break;
        case 4:
        	// Toggles the value in place, then reopens the menu so slot 4's lore shows the change.
        	crate.setOnlyPlaceable(!crate.getOnlyPlaceable());
        	this.open();
        	break;
        case 5:
        	crate.setRewardsDontRepeat(!crate.getRewardsDontRepeat());
        	this.open();
        	break;
		}
	}

	@Override
	public boolean handleInput(String path, String text) {
		// Paths are compared ignoring case. An add stores the text with every slash removed, while
		// the confirmation repeats the text as typed.
		if(path.equalsIgnoreCase("addmessagesToPlayer")){
			this.crate.getMessagesToPlayer().add(text.replace("/", ""));
            Common.tell(this.pl, "&aAdded '" + text + "' to the Messages sent to Player when placed list.");
		}else if(path.equalsIgnoreCase("removemessagesToPlayer")){
			for(String s : this.crate.getMessagesToPlayer()){
				if(s.equalsIgnoreCase(text)){
					// Returns right after removing the first case-insensitive match, so the loop
					// never continues over the list it just changed and only one copy is removed.
					this.crate.getMessagesToPlayer().remove(s);
					Common.tell(this.pl, "&aRemoved '" + text + "' from the Messages sent to Player when placed list.");
					return true;
				}
			}
			// No match ends the call with an error message and false.
			Common.tell(this.pl, "&c'" + text + "' is not a valid input.");
			return false;
		}

		if(path.equalsIgnoreCase("addcommandsOnPlace")){
			this.crate.getCommandsOnCratePlace().add(text.replace("/", ""));
            Common.tell(this.pl, "&aAdded '" + text + "' to the commands list that are executed when the crate is placed.");
		}else if(path.equalsIgnoreCase("removecommandsOnPlace")){
			for(String s : this.crate.getCommandsOnCratePlace()){
				if(s.equalsIgnoreCase(text)){
					this.crate.getCommandsOnCratePlace().remove(s);
					Common.tell(this.pl, "&aRemoved '" + text + "' from the commands list that are executed when the crate is placed.");
					return true;
				}
			}
			Common.tell(this.pl, "&c'" + text + "' is not a valid input.");
			return false;
		}

		// Adds and unknown paths both end here with false.
		return false;
	}

}
