/*
 * Shows one page of a crate's low rewards in a chest menu and lets the player page through them,
 * open, remove or add rewards. openMenu sizes the inventory from the rewards left from the current
 * page on, places control items in slots 0, 8, 17 and 26, draws up to 30 rewards and records each
 * reward's slot in rewardSlots. handleClick reads that map and the page field to route clicks.
 * handleInput receives the name typed into the InputMenu opened from slot 17, then creates and
 * registers a new reward.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.SkullUtils;
import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrateRewards extends Menu {

	/**
	 * When true, clicking a reward deletes it instead of opening its editor; slot 8 flips it, and
	 * it survives page changes because the same instance reopens.
	 */
	boolean deleteMode = false;

	/**
	 * One-based page number; page n shows low rewards from index (n - 1) * 30 onward.
	 */
	int page;

	Crate crate;

	/**
	 * Maps an inventory slot to the reward drawn there; openMenu fills it and handleClick reads
	 * it.
	 */
	HashMap<Integer, Reward> rewardSlots = new HashMap<>();

	public CrateRewards(MonthlyCrate amc, Player p, Menu lastMenu, Crate crate, int pageNum) {
		super(amc, p, lastMenu, "&7&l> &6&lRewards PG" + pageNum);
		this.page = pageNum;
		this.crate = crate;
	}

	@Override
	public void openMenu() {

		this.setInventoryName("&7&l> &6&lReward PG" + page);

        int size = 0;
        
        if(crate.getLowRewards() != null){
            
            // More than 30 rewards left from this page on means a full page, so the largest
            // inventory is used; for example, 70 rewards on page 2 leave 40.
            if(crate.getLowRewards().size() - ((page - 1) * 30) > 30){
                size = 54;
            }else{
                size = Utils.getRowsFor(4, crate.getLowRewards().size() - ((page - 1) * 30));
            }
        }
        
        // Clamps the size to 27..54, so an empty or small crate still has room for the control
        // items at 17 and 26.
        if(size < 27){
            size = 27;
        }else if(size > 54){
            size = 54;
        }

		InventoryBuilder inv = this.createDefault(size);

		ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName("&cExit")
		.setLore("&7Exit or return to the previous menu.")
		.addLoreLine("")
		.addLoreLine("&7Save the file in the previous menu.").toItemStack();
		
        // Replaces the head's meta with one carrying the fixed skin value, so the exit button
        // shows that skin.
        back.setItemMeta(SkullUtils.applySkin(back.getItemMeta(),
        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWQxYTNjOTY1NjIzNDg1MjdkNTc5OGYyOTE2MDkyODFmNzJlMTZkNjExZjFhNzZjMGZhN2FiZTA0MzY2NSJ9fX0="));

		inv.setItem(0, back);

		if(!deleteMode){
			this.getIb().setItem(8, new ItemBuilder(XMaterial.RED_CARPET)
			.setName("&aEnable 'remove' mode")
			.setLore("&7By enabling 'remove' mode")
			.addLoreLine("&7you can just click on rewards")
			.addLoreLine("&7to remove "));
		}else{
			this.getIb().setItem(8, new ItemBuilder(XMaterial.RED_CARPET)
			.setName("&cDisable 'remove' mode")
			.setLore("&7This will stop you from")
			.addLoreLine("&7removing rewards"));
		}

		inv.setItem(17, new ItemBuilder(XMaterial.PAPER)
		.setName("&aAdd a new reward to this crate")
		.setLore("&7Reminder: you must save for")
		.addLoreLine("&7any changes to take effect.")
		);

		inv.setItem(26, new ItemBuilder(XMaterial.CHEST_MINECART)
		.setName("&fDrag and Drop Rewards")
		.addLoreLine("")
		.addLoreLine("&fCreate up to 54 rewards at once!")
		.addLoreLine("Add display names, lores,")
		.addLoreLine("enchants, potion effects, amounts,")
		.addLoreLine("and nbt-tags beforehand and have")
		.addLoreLine("it all save at once!")
		);


		// Number of rewards that belong to earlier pages; page 3 gives 60.
		int rewardsBefore = (page - 1) * 30;
		int skip = 0;
		int drawn = 0;

        if(crate.getLowRewards() == null || crate.getLowRewards().size() == 0){
        }else {
            int slot = 2;
            for(Reward r : crate.getLowRewards()){

                // The first rewardsBefore rewards only raise skip. Up to 30 are then drawn, and any after
                // that add to skip again.
                if(rewardsBefore <= skip && drawn < 30) {


                    // skip the last two columns of each row (control items live there)
                    if(slot % 9 == 7){
                        // Column 7 jumps to column 2 of the next row, so rewards fill slots 2-6,
                        // 11-15, 20-24, 29-33, 38-42 and 47-51: exactly 30 slots, clear of 0, 8,
                        // 9, 17, 18 and 26.
                        slot = slot + 4;
                    }

                    this.rewardSlots.put(slot, r);

                    // The label shows the reward's stored display name without colors, its
                    // material type and its chance.
                    inv.setItem(slot, new ItemBuilder(r.getReward()).setName("&a" + Utils.removeColor(r.getSaveableItemBuilder().getDisplayName()))
                            .setLore("&7- " + r.getReward().getType()).addLoreLine("&7- " + r.getChance())
                            .toItemStack());

                    slot++;
                    drawn++;
                }else{
                    skip++;
                }
            }

            if(page != 1){
                // Page 1 has no up arrow, and clicks on empty slots return early, so handleClick
                // cannot take the page below 1.
                inv.setItem(9, new ItemBuilder(XMaterial.ARROW).setName("&aGo up a page"));
            }

            // The last page number is size / 30, rounded up. For example, 45 rewards give 2, so
            // only page 1 gets the down arrow, and 30 rewards give 1.
            if((crate.getLowRewards().size() + 29) / 30 != page){
                inv.setItem(18, new ItemBuilder(XMaterial.ARROW).setName("&aGo down a page"));
            }
        }

		inv.open();

		this.putInMenu();
	}

	@Override
	public void handleClick(int slot) {
        
        // Empty slots are ignored; this also means a missing arrow at 9 or 18 cannot move the page
        // out of range.
        if(this.getIb().getInv().getItem(slot) == null){
            return;
        }
        
		if(slot == 0){//Back

			this.up();

		}else if(slot == 9){
			this.page--;
			open();
		}else if(slot == 18){
			this.page++;
			open();
		}else if(slot == 17){
			new InputMenu(this.getAMC(), this.getP(), "reward name", "null", "Name the reward whatever you want. This won't be the rewards actual name, only a path name for the plugin.", String.class, this, true);
		}else if(slot == 26){
			new DragAndDrop(this.getAMC(), this.getP(), this, crate).open();
		}else if(slot == 8){
			// Only slot 8 is redrawn here; the drawn rewards stay where they are.
			this.deleteMode = !deleteMode;

			if(!deleteMode){
				this.getIb().setItem(8, new ItemBuilder(XMaterial.RED_CARPET)
				.setName("&aEnable 'remove' mode")
				.setLore("&7By enabling 'remove' mode")
				.addLoreLine("&7you can just click on rewards")
				.addLoreLine("&7to remove "));
			}else{
				this.getIb().setItem(8, new ItemBuilder(XMaterial.RED_CARPET)
				.setName("&cDisable 'remove' mode")
				.setLore("&7This will stop you from")
				.addLoreLine("&7removing rewards"));
			}

		}else if(this.getIb().getInv().getItem(slot) != null){

			// Any other filled slot holds a reward drawn by openMenu, found in rewardSlots by its
			// slot.
			String itemName = Utils.removeColor(this.getIb().getInv().getItem(slot).getItemMeta().getDisplayName());
			
			if(deleteMode){
				// Deletes the reward, then reopens the menu so the remaining rewards are redrawn.
				this.rewardSlots.get(slot).delete(true);
				this.open();
				return;
			}

			new MenuReward(amc, this.getP(), this, itemName, this.rewardSlots.get(slot)).open();
		}
	}

	@Override
	public boolean handleInput(String path, String text) {
		if(path.equalsIgnoreCase("reward name")){

			// A name that matches any low or high reward path, ignoring case, blocks creation.
			boolean createReward = true;
			for(Reward r : this.crate.getLowRewards()){
				if(r.getPathWithoutCrate().equalsIgnoreCase(text)){
					createReward = false;
				}
			}
			for(Reward r : this.crate.getHighRewards()){
				if(r.getPathWithoutCrate().equalsIgnoreCase(text)){
					createReward = false;
				}
			}

			if(createReward){

				if(!text.contains(" ")){
					// A new reward is stored under the crate config's Prizes section and is added
					// to the low reward list.
					Reward r = new Reward(this.getAMC(), this.crate.getConfig(),  "Prizes." + text);
					new MenuReward(amc, getP(), this, text, r).open();

					Common.tell(getP(), "&aCreated a new reward with the name " + text);
					this.crate.getLowRewards().add(r);
				}else{
					Common.tell(this.getP(), "&cReward names cannot have spaces in their names.");
					new CratesMenu(this.getAMC(), this.getP(), getLastMenu()).open();
				}
			}else{
				Common.tell(this.getP(), "&cThis reward name already exists!");
				new CratesMenu(this.getAMC(), this.getP(), getLastMenu()).open();
			}

		}
		// Returns false on every path.
		return false;
	}

}
