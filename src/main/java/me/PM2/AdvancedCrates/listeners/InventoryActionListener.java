/*
 * Bukkit listener that ties inventory clicks, drags and closes to the per-player menu flags held
 * in PlayerData. While a menu is open it cancels item movement and forwards the slot to the open
 * menu. When the crates-claim menu closes, it hands out the listed rewards. It strips items tagged
 * as crate preview rewards out of the clicker's inventory. Several handlers defer work by one
 * tick, such as moving a menu up a level or reopening an inventory, so it runs after the current
 * close or click has finished.
 */
package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.NBT;
import de.tr7zw.advancedcrates.nbtapi.NBTItem;
import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.DragAndDrop;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewEditor;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.InventoryCompatibilityUtils;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryActionListener implements Listener {
	
	/**
	 * Plugin instance, used to fetch each player's PlayerData and as the owner of every scheduled
	 * task.
	 */
	MonthlyCrate amc;
	
	public InventoryActionListener(MonthlyCrate amc){
		this.amc = amc;
	}
	
	
	
	/**
	 * In the reward menu every drag is cancelled. In other open menus that are not a DragAndDrop,
	 * only drags whose inventory is the top inventory are cancelled, so drags inside the player's
	 * own inventory still work.
	 */
	@EventHandler
	public void onInventoryDrag(InventoryDragEvent event) {

		Player player = (Player) event.getWhoClicked();	
		PlayerData playerData = amc.getPlayerDataManager().getPlayerData(player.getUniqueId().toString());
		
		if(playerData.isInRewardMenu()) {
			event.setCancelled(true);
			return;
		}
		
		if (playerData.isInOpenMenu() && !(playerData.getOpenMenu() instanceof DragAndDrop)) {
			if (InventoryCompatibilityUtils.getTopInventory(player) != null && event.getInventory() == InventoryCompatibilityUtils.getTopInventory(player)) { //to ensure they didnt click a slot in the player inv too
				event.setCancelled(true);
				return;
			}
		}
		
			else if (playerData.isInOpenMenu() && InventoryCompatibilityUtils.getTopInventory(player) != null && playerData.getOpenMenu() instanceof CratePreviewEditor) {
				
				// The raw and per-inventory slot sets are equal when the raw numbers match the
				// inventory numbers, as they do for top-inventory slots, so the editor gets only
				// drags that stay in the top inventory.
				if(event.getRawSlots().equals(event.getInventorySlots()))
				try {
					// Every dragged slot gets the first new item. The event is cancelled only
					// after all slots succeed; if one throws, the trace is printed and the drag
					// goes through uncancelled.
					for(int rawSlot : event.getInventorySlots()) {
						((CratePreviewEditor) playerData.getOpenMenu()).manageClick(rawSlot, true, event.getNewItems().values().iterator().next());
					}
					event.setCancelled(true);
				}catch(Exception e) { e.printStackTrace(); }
				
			}
	}
	
	 /**
	  * HIGH priority, so it runs after onInventoryClose (NORMAL). That handler keeps the open menu
	  * while either claim flag is set, leaving it for this one.
	  */
	 @EventHandler(priority = EventPriority.HIGH)
	 public void onCratesClaimClose(InventoryCloseEvent e) {
		   if(!(e.getPlayer() instanceof Player)) return; 
		   Player p = (Player) e.getPlayer();
		   
		   	PlayerData playerData = amc.getPlayerDataManager().getPlayerData(p.getUniqueId().toString());
		    if(playerData.isInCratesClaimMenu() && !playerData.isInCratesClaimMenuRewardList()) {
		    	
		        	// The reopen and close runs one tick later. If there is no open crate, no
		        	// rewards are given and the crate and reroll count are not reset.
		        	preventDupeReopen(p, e.getInventory(), false);
		        	playerData.setInCratesClaimMenu(false);
		        	Crate crate = playerData.getOpenCrate();
		        	if(crate == null) return;
		        	// Every reward in the claim list is given to the player with 0.0 as the third
		        	// argument, then the final messages for the same list are sent.
		        	playerData.getCratesClaimRewardList().forEach(reward -> reward.giveReward(p, crate, 0.0));
		        
		        	Utils.sendFinalMessages(crate, playerData.getCratesClaimRewardList(), p);
		        	
		        	playerData.setInCratesClaimMenu(false);
		        	playerData.setInCratesClaimMenuRewardList(false);
		        	p.closeInventory();
		        	
		        	playerData.setRerolledAmount(0);
		        	
		    		playerData.closeCrate();
		    
		        	
		    }else if(playerData.isInCratesClaimMenu() && playerData.isInCratesClaimMenuRewardList()) {
		    	
		    	
		    	playerData.setInCratesClaimMenu(false);
		    	playerData.setInCratesClaimMenuRewardList(false);
		    	
		    	if(playerData.getOpenMenu().getLastMenu() != null) {		    	
		    		Bukkit.getScheduler().scheduleSyncDelayedTask(amc, () -> { playerData.getOpenMenu().up(); }, 1L);
		    	}
		    }
	}
	
	
	/**
	 * Every close clears the last page. A preview editor saves all of its pages and then steps up
	 * one tick later, but only if that editor is still the open menu then.
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event){
		Player player = (Player)event.getPlayer();
		
		PlayerData playerData = amc.getPlayerDataManager().getPlayerData(player.getUniqueId().toString());
			
		playerData.setLastPage(null);
		
		
		if(playerData.getOpenMenu() instanceof CratePreviewEditor) {
			
			((CratePreviewEditor) playerData.getOpenMenu()).getCustomRewardDisplayer().saveAllPages();
			
			
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(amc, () -> {
	
				if(playerData.getOpenMenu() instanceof CratePreviewEditor) {
		
					playerData.getOpenMenu().up();
			}
				
			}, 1L);
				
		}else if(playerData.isInRewardMenu()) {
			
			playerData.setInRewardMenu(false);
			
		} else {
			
			// The open menu is dropped only when it is not waiting for input and neither claim
			// flag is set. An input prompt or a claim close therefore keeps the menu.
			if(playerData.isInOpenMenu() && !playerData.getOpenMenu().isInInputMenu() && !playerData.isInCratesClaimMenu() && !playerData.isInCratesClaimMenuRewardList()){
				playerData.setOpenMenu(null);
			}

		}
	
	}
	
	  /**
	   * LOW priority, so it runs before the NORMAL click handlers. A stack counts as a preview
	   * item only if it carries both the "AMC.Reward" and "AMC" keys; on newer versions both tags
	   * must also be true.
	   */
	  @EventHandler(priority = EventPriority.LOW)
	  public void onInventoryClickPreviewItems(InventoryClickEvent e) {
		  
		    ItemStack chk = e.getCurrentItem();
		    
                
		    if(chk != null && chk.getType() != Material.AIR && chk.getAmount() > 0) {

                	if(MinecraftVersion.isOlderOrEqualThanVersion(MinecraftVersion.MC1_20_R3)) {
                		
                		NBTItem nbti = new NBTItem(chk);

                		if (!nbti.hasKey("AMC.Reward") || !nbti.hasKey("AMC")) { return; }

        		    	if(chk != null) {
        			    	if(nbti.getItem().isSimilar(chk)) {
        			    		chk.setType(Material.AIR);
        			    	}
        		    	}
        		    	
        		    	// The click is cancelled and the clicked stack is turned to air at once.
        		    	// Any similar copies are removed one tick later.
        		    	e.setCancelled(true);
        		    	
        		    	new BukkitRunnable() {
        		    		
        		            public void run() {
        		            	// Runs one tick after the click, once the cancelled click has
        		            	// settled, and removes every non-air stack in the clicker's
        		            	// inventory that is similar to the tagged item.
        		            	e.getWhoClicked().getInventory().forEach(item -> {
        			            	if(item != null && item.getType() != Material.AIR && item.isSimilar(nbti.getItem())) {
        			            		e.getWhoClicked().getInventory().remove(item);
        			            	}
        		            	});
        		            }
        		            
        		        }.runTaskLater(MonthlyCrate.getInstance(), 1);
                        
                	}else {
               		
        		    	// Versions after 1.20 R3 read the tags through NBT.hasTrueTag instead of
        		    	// NBTItem.
        		    	if (!NBT.hasTrueTag(chk, "AMC.Reward")|| !NBT.hasTrueTag(chk, "AMC")) { return; }
        		    	
        		    	// The stacks are compared with a copy, since chk itself is cleared below.
        		    	final ItemStack taken = chk.clone();
        		    	
        		    	if(chk != null) {
        			    	chk.setType(Material.AIR);
        		    	}
        		    	
        		    	e.setCancelled(true);
        		    	
        		    	new BukkitRunnable() {
        		    		
        		            public void run() {
        		            	e.getWhoClicked().getInventory().forEach(item -> {
        			            	if(item != null && item.getType() != Material.AIR && item.isSimilar(taken)) {
        			            		e.getWhoClicked().getInventory().remove(item);
        			            	}
        		            	});
        		            }
        		            
        		        }.runTaskLater(MonthlyCrate.getInstance(), 1);
                	
                	}
 
		    }

	    }
	
	/**
	 * While the reward menu is shown, every click is cancelled, including clicks in the player's
	 * own inventory. Only top-inventory clicks reach the last page, as the slot index within that
	 * inventory.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {

		Player player = (Player) event.getWhoClicked();	
		PlayerData playerData = amc.getPlayerDataManager().getPlayerData(player.getUniqueId().toString());

					final int slot = event.getSlot();
		
		
			if(playerData.isInRewardMenu()) {
		
				event.setCancelled(true);

				
				    if (isntPlayerInventory(event, playerData)) {
							
						if(playerData.isInRewardMenu() && playerData.getLastPage() != null) {
							
							playerData.getLastPage().handleInput(player, slot);
						}
					}

			}
			
			
			
			
			
	}
	
	  	/**
	  	 * While a menu is open, shift-click moves are cancelled unless the menu is a DragAndDrop.
	  	 */
	  	@EventHandler
	   public void onIGCClick(InventoryClickEvent event) {
	       Player player = (Player) event.getWhoClicked();	
	       
	       PlayerData playerData = amc.getPlayerDataManager().getPlayerData(player.getUniqueId().toString());
	       
	       if(playerData.isInOpenMenu() && event.getClickedInventory() != null && InventoryCompatibilityUtils.getTopInventory(player) != null) {
	    	   
	    		   if(event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && !(playerData.getOpenMenu() instanceof DragAndDrop)) {
	    			   event.setCancelled(true);
	    		   }
	    		   
	    		   try {
	    		  // Every click in menus other than DragAndDrop is cancelled and never moves an
	    		  // item.
	    		  if(!(playerData.getOpenMenu() instanceof DragAndDrop)) {
	    			   
	    			   // A click in the player's own inventory is cancelled but reaches no menu slot.
	    			   if(isntPlayerInventory(event, playerData))
	    				   playerData.getOpenMenu().manageClick(event.getSlot());

	    			   event.setCancelled(true);

	 
	    		  }else { 
	    			  
	    			  // In a DragAndDrop menu, other clicks go through so items can be placed.
	    			  // getSlot is the index within the clicked inventory, and the player
	    			  // inventory has no slot 52 or 53, so these two are top-inventory slots of a
	    			  // 54-slot menu.
	    			  if (event.getSlot() == 52 || event.getSlot() == 53) {
	    				           		
	    				    	         playerData.getOpenMenu().manageClick(event.getSlot());
	    				    	         
	 			    	                 event.setCancelled(true);
	    			  }
	    		      
	    		   
	    		}
	    		   }catch(Exception e) { e.printStackTrace(); }
	    		 
	       }


	   }
	 	 
	 	/**
	 	 * One tick later the given inventory is opened and closed again at once. This is skipped
	 	 * for the CRAFTING type, and, when group is true, if the player is back in the reward menu
	 	 * by then.
	 	 */
	 	public void preventDupeReopen(Player p , Inventory inv, boolean group){
		    Bukkit.getScheduler().runTaskLater(amc, () -> {
		    	if(group && amc.getPlayerDataManager().getPlayerData(p.getUniqueId().toString()).isInRewardMenu()) return;
		    	  if(inv.getType().equals(InventoryType.CRAFTING)) return;
		    	  p.openInventory(inv);
		    	  p.closeInventory();
		    }, 1L);
		}
	 	
	 	/**
	 	 * Returns false when the click landed outside any inventory (clicked inventory null).
	 	 * Otherwise it returns true only when the clicked inventory is not the clicker's own
	 	 * player inventory.
	 	 */
	 	public boolean isntPlayerInventory(InventoryClickEvent event, PlayerData playerData) {
	 		  if(event.getClickedInventory() != null  && event.getWhoClicked().getInventory() != null) {
	 			  return !event.getClickedInventory().equals(event.getWhoClicked().getInventory());
	 		  }
	 		  return false;
	 	  }
}
