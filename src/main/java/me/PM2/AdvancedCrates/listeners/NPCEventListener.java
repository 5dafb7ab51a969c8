/*
 * Citizens NPC click listener for crates placed as NPCs. A right-click finds the crate stored at
 * the NPC's location and then, in order, checks whether a crate is already opening, permissions,
 * free slots, whether the location is busy and keys before opening the crate and hiding its
 * holograms for the clicker. A sneaking left-click by an op or an AC.Remove holder deletes the
 * crate location from the config, the crate's maps and the holograms, then destroys the NPC. Any
 * other left-click shows the reward preview. Busy locations are shared through the static
 * MonthlyCrate.CratesLocationsWithoutPackets set.
 */
package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class NPCEventListener implements Listener{

	/**
	 * Plugin instance, used for player data, messages and the scheduler.
	 */
	MonthlyCrate ac;
	
	
	public NPCEventListener(MonthlyCrate ac){
		this.ac = ac;
	}
	
	@EventHandler
	public void onNPCClickRight(NPCRightClickEvent e) {
		Player pl = e.getClicker();
		// The -0.5 shift on x and z turns the NPC's block-centre position into the block corner
		// used in the location keys. For example, an NPC at x=10.5, y=64, z=-3.5 becomes x=10.0,
		// y=64.0, z=-4.0, giving the key "world=<name>,x=10.0,y=64.0,z=-4.0".
		Location loc = e.getNPC().getStoredLocation().clone().add(-0.5,0,-0.5);
		
		LocationConfigInfo locInfo = MonthlyCrate.getLocationHandler().getLocationInfo("world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ());
		
		if(locInfo == null) return; // If the crate is not in the datastore return
		if(MonthlyCrate.getCratesHandler().getCrate(locInfo.getCrateName()) == null) return;
		
		
		PlayerData playerData = ac.getPlayerDataManager().getPlayerData(pl.getUniqueId().toString());
		
		// A player who is already opening a crate is told so and the click is cancelled.
		if(playerData.isOpeningCrate()){

			Common.tell(pl, (String) ac.getMessages().get("Already_Opening_A_Crate"));
			e.setCancelled(true);
			return;
		}
		
		String crateName = locInfo.getCrateName();
		Crate crate = MonthlyCrate.getCratesHandler().getCrate(crateName);
		
		// An empty permission list lets anyone open the crate. Ops and AC.Give holders skip the
		// check; everyone else needs at least one of the listed permissions.
		if(!crate.getPermsToOpenCrate().isEmpty()){
			if(!pl.isOp() && (!pl.hasPermission("AC.Give"))){
				if(crate.getPermsToOpenCrate().stream().noneMatch(s -> pl.hasPermission(s))){
					Common.tell(pl, ((String) ac.getMessages().get("No_Perm_Open_Crate")).replaceAll("%crate%", crate.getCrate().getDisplayName()));
					e.setCancelled(true);
					return; 
				}
			}

		}
			
		// From here on the click is cancelled whether or not the crate ends up opening.
		e.setCancelled(true);
		
		if((boolean)MonthlyCrate.defaultConfig.get("Max_Inventory_Reached")) {
		   int emptySlots = Utils.getEmptySlots(pl.getInventory());
		   // Round2 needs as many empty slots as its prize size, other animations as many as the
		   // crate size. For example, a crate of size 3 refuses a player with 2 empty slots.
		   if(emptySlots < ("Round2".equals(crate.getAnimation()) ? crate.getPrizeSize() : crate.getSize())){
			   Common.tell(pl, (String) ac.getMessages().get("Max_Inventory_Reached_Message"));
			   return;
	        }
		}
        Block block = loc.getBlock();
		block.getState();
		
		locInfo.getDirection();
		
		// while true, the location is never marked here before the opening starts
		boolean skip = true;
		
			    			
			// All three branches refuse the open if the block location is already in the busy set.
			// The message is sent only when it is configured and not empty.
			if((boolean)MonthlyCrate.defaultConfig.get("Cant_Open_Seeability_Is_All")) {
				if(crate.getVisibilityOption().equalsIgnoreCase("All")) {
					if(MonthlyCrate.CratesLocationsWithoutPackets.contains(block.getLocation())) {				
						if(ac.getMessages().get("Crate_Is_Already_Being_Opened") != null && !ac.getMessages().get("Crate_Is_Already_Being_Opened").equals(""))
							Common.tell(pl, (String) ac.getMessages().get("Crate_Is_Already_Being_Opened"));
						return;
					}
				}else {
					if(MonthlyCrate.CratesLocationsWithoutPackets.contains(block.getLocation())) {						
						if(ac.getMessages().get("Crate_Is_Already_Being_Opened") != null && !ac.getMessages().get("Crate_Is_Already_Being_Opened").equals(""))
							Common.tell(pl, (String) ac.getMessages().get("Crate_Is_Already_Being_Opened"));
						return;
					}						
				}	
			}else {
				if(MonthlyCrate.CratesLocationsWithoutPackets.contains(block.getLocation())) {
					if(ac.getMessages().get("Crate_Is_Already_Being_Opened") != null && !ac.getMessages().get("Crate_Is_Already_Being_Opened").equals(""))
						Common.tell(pl, (String) ac.getMessages().get("Crate_Is_Already_Being_Opened"));	
					return;
				}					
			}	
		
        // Physical keys are checked first. With Must_Hold_Key_In_Hand, 1.9 and later match the
        // main-hand item using the crate's name, lore, enchant and NBT flags, while older versions
        // use plain isSimilar against the key item. slot records where the matched key was found.
        if(crate.isRequireKey()) {
        	
            boolean hasKey = false;
            
			int slot = -1;
						
    	     if((boolean)MonthlyCrate.defaultConfig.get("PhysicalKeys_Enabled")){
   		    		    		    	 
                ItemStack key = crate.getKeyBuilder().getItem();
                		
           	    if ((boolean)MonthlyCrate.defaultConfig.get("Must_Hold_Key_In_Hand")) {
           	    	
   				   if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1)) {
   				    	
   				   ItemStack keyInHand = pl.getInventory().getItemInMainHand();
   					   
					   if(crate.getKeyBuilder().keyMatchesToStack(keyInHand, crate.isKeyNeedsNameMatch(), crate.isKeyNeedsLoreMatch(), crate.isKeyNeedsEnchantsMatch(), crate.isKeyNeedsNBTMatch())){
				    		  
	                	       hasKey = true;
	         	   	           slot = pl.getInventory().getHeldItemSlot();
	        				
					   }   	

   				   } else { 
   					   
	                	  ItemStack it = pl.getItemInHand();

	          	          if(it.isSimilar(key)) {
	          	        	    hasKey = true;
	          	        	    slot = pl.getInventory().getHeldItemSlot();
	          	          }
	          	          
	          	         
   				   }
           	    } else {
           	    
		            // Runs only when the key need not be held. Each match overwrites slot, so the
		            // last matching slot in index order wins.
		            Inventory inventory = pl.getInventory();
		            for (int i = 0; i < inventory.getSize(); i++) {
		                if (inventory.getItem(i) != null) {
		                	
		                	// A clone is compared, so the stack stored in the inventory is left
		                	// untouched.
		                	ItemStack it = inventory.getItem(i).clone();
		                	it.setAmount(1);

		                    if (it.isSimilar(key)) {
		                        hasKey = true;
		                        slot = i;
		                    }
		                }
		            }
           	    }
	          	          

    	     }
    	      	    
    	    // With no physical key found, or physical keys disabled, the player's virtual keys for
    	    // this crate are used. A missing entry counts as 0, and one key is spent, e.g. 2
    	    // stored becomes 1.
    	    if (!hasKey) {
    	    	     	    	
    	        int keys = 0;
    	        if(playerData.getKeyData() != null && !playerData.getKeyData().isEmpty() && playerData.getKeyData() != null && playerData.getKeyData().containsKey(crateName))
    	            keys = playerData.getKeyAmount(crateName);
    	        
    	        if (keys <= 0) {
    	        	
    	            if(ac.getMessages().containsKey("No_Key_To_Open_Crate")) {
    	            	Common.tell(pl, ((String)ac.getMessages().get("No_Key_To_Open_Crate")).replace("%crate%", crate.getName()));
    	            }else {
    	            	Common.tell(pl, "&cYou don't have the proper key to open this crate.");
    	            }
    	            
    	            e.setCancelled(true);
    	            return;
    	        }
    	        
    	        keys--;
    	        playerData.setKeyAmount(crateName, keys);
    	        
    	    }
    	    
	        // The matched slot must hold at least the required number of keys. For example, with 3
	        // required, a stack of 5 is cut to 2, a stack of exactly 3 becomes air, and a stack of
	        // 2 is refused, with the message sent only if it is configured.
	        if((boolean)MonthlyCrate.defaultConfig.get("PhysicalKeys_Enabled") && hasKey) {
	        	
	            final int requiredAmount = crate.getHowManyKeysRequires();
	    	
		            if (pl.getInventory().getItem(slot).getAmount() < requiredAmount) {
		           	    
		            	if(ac.getMessages().containsKey("Not_Enough_Keys") && ac.getMessages().get("Not_Enough_Keys") != null) {
		            		
		            		Common.tell(pl, ((String)ac.getMessages().get("Not_Enough_Keys"))
		            				.replace("%has_keys%", Integer.toString(pl.getInventory().getItem(slot).getAmount()))
		            				.replace("%needed_keys%", Integer.toString(requiredAmount))
		            				.replace("%crate%", crate.getName()));
		            	}
	             	    e.setCancelled(true);
		            	return;
		            }
		
		
		            if (pl.getInventory().getItem(slot).getAmount() > requiredAmount) {
		            	pl.getInventory().getItem(slot).setAmount(pl.getInventory().getItem(slot).clone().getAmount() - requiredAmount);
		            } else {
		            	pl.getInventory().setItem(slot, new ItemStack(Material.AIR));
		            }
	    
	        }
    }
 
		// NoAnimation, or sneaking on a crate that allows shift insta-open, opens at once. This
		// skips hologram hiding, the busy marker and the opening flag set below.
		if(crate.getAnimation().equalsIgnoreCase("NoAnimation") || (pl.isSneaking() && crate.isShiftInstaOpen())){
			MonthlyCrate.openCrate(loc, pl, crateName);
			return;
		}
		
		if(!skip && !MonthlyCrate.CratesLocationsWithoutPackets.contains(block.getLocation())) MonthlyCrate.CratesLocationsWithoutPackets.add(block.getLocation());
			
        // Adds the location to this player's hidden-hologram set, creating the set on first use.
        if(crate.getHiddenHologramsLocations().containsKey(pl.getUniqueId())) 
			crate.getHiddenHologramsLocations().get(pl.getUniqueId()).add(loc);
		else {
			Set<Location> locations = new HashSet<>();
			locations.add(loc);
		    crate.getHiddenHologramsLocations().put(pl.getUniqueId(), locations);
		}
		        
		// One tick later, destroy packets for this player's holograms at the location are sent.
		// For animations other than Round, Round2 and Instant, the NPC itself is destroyed too.
		new BukkitRunnable() {
			
		    @Override
		    public void run() {
		    	
		    	crate.getHolograms(pl.getUniqueId(), loc)
		        .forEach(x -> { crate.getHandler().sendPacket(pl, x.getDestroyPacket()); });
		        	
		    	if(crate.getAnimation().equalsIgnoreCase("Round") || crate.getAnimation().equalsIgnoreCase("Round2") || crate.getAnimation().equalsIgnoreCase("Instant")) return;
		    	
		    	e.getNPC().destroy(); 
		    }

		}.runTaskLater(ac, 1);
		
		// The player is marked as opening at loc before the crate opens.
		playerData.openCrate(crate); 
        playerData.setOpeningCrate(true, loc);
    	
    	MonthlyCrate.openCrate(loc, pl, crateName);

        // Only with Cant_Open_Seeability_Is_All set and "All" visibility is the block marked busy;
        // the busy check above then refuses other players.
        if((boolean)MonthlyCrate.defaultConfig.get("Cant_Open_Seeability_Is_All"))
            if(crate.getVisibilityOption().equalsIgnoreCase("All"))
                if(!MonthlyCrate.CratesLocationsWithoutPackets.contains(block.getLocation()))
                	MonthlyCrate.CratesLocationsWithoutPackets.add(block.getLocation());

	}
	
	@EventHandler
	public void onNPCClickLeft(NPCLeftClickEvent event) {
		
		Player pl = event.getClicker();
        Location loc = event.getNPC().getStoredLocation().clone().add(-0.5,0,-0.5);
		// Yaw and pitch are zeroed because Location.equals compares them, and the placed-location
		// lookups below rely on equals.
		loc.setYaw(0);
		loc.setPitch(0);
        
		if(pl.isSneaking() && (pl.isOp() || pl.hasPermission("AC.Remove"))) {
            List<String> locations = MonthlyCrate.LocationConfig.getStringList("locations");
            
            boolean delete = false;
            
            String removedCrateName = "";
            
            // Each crate name is tried with all four directions in the order south, north, east,
            // west. Only the first match per crate is removed, and removedCrateName ends up as the
            // last crate that matched.
            for(String crateName : MonthlyCrate.CrateNames) {            
                
                String north = "world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ()+",crate=" + crateName + ",direction=NORTH";
                String south = "world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ()+",crate=" + crateName + ",direction=SOUTH";
                String west = "world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ()+",crate=" + crateName + ",direction=WEST";
                String east = "world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ()+",crate=" + crateName + ",direction=EAST";
                
                
                if(locations.contains(south)) {
                    delete = true;
                    locations.remove(south);
                    removedCrateName = crateName;
                    continue;
                }
                
                if(locations.contains(north)) {
                    delete = true;
                    locations.remove(north);
                    removedCrateName = crateName;
                    continue;
                }
                
                if(locations.contains(east)) {
                    delete = true;
                    locations.remove(east);
                    removedCrateName = crateName;
                    continue;
                }
                
                if(locations.contains(west)) {
                    delete = true;
                    locations.remove(west);
                    removedCrateName = crateName;
                    continue;
                }
	                
            }
                             
            // If no entry matched, the player is told and nothing is saved.
            if(!delete) {
            	Common.tell(pl, "&cCrate was not removed, couldn't find the crate");
            	return;
            }
            
            MonthlyCrate.LocationConfig.set("locations", locations);
            
            MonthlyCrate.LocationConfig.save();
            Common.tell(pl, "&d&l [AC] &fCrate has been successfully removed!"); 
            
            // The crate is looked up by the last matched name, and its block data, old data and
            // chest material entries for this location are removed.
            Crate crate = MonthlyCrate.getCratesHandler().getCrate(removedCrateName);
            
            crate.getBlockData().remove(loc);
            crate.getOldData().remove(loc);
            crate.getChestMaterial().remove(loc);		
            
	          List<Location> placedLocations = crate.getPlacedLocations();
	          
	          if(placedLocations != null && !placedLocations.isEmpty()) {
		         
		          if(placedLocations.contains(loc)) {
		          	
		          	// Each online player in the same world gets hologram destroy packets, has the
		          	// hologram location removed, and gets any dropped-item preview destroy packets
		          	// stored for the location.
		          	for(Player players : Bukkit.getOnlinePlayers()) {
	          		
		          			if(loc.getWorld() != players.getWorld()) continue;           			
	
		          			crate.getHolograms(players.getUniqueId(), loc).forEach(hologram -> crate.getHandler().sendPacket(players, hologram.getDestroyPacket()));
		          			       			            						
		          			crate.removeHologramLoc(players.getUniqueId(), loc);
		          			
		          			// The dropped-item preview has destroy packets only where it was shown already.
		          			if(crate.getRewardPreviewItem() != null && crate.getRewardPreviewItem().getDroppedItemsDestroyPackets().containsKey(loc)) {
		          				crate.getRewardPreviewItem().getDroppedItemsDestroyPackets().get(loc).forEach(packet -> crate.getHandler().sendPacket(players, packet));
		          			}
		          	}
		          	
		          	placedLocations.remove(loc);
		          }
		          
		          // Runs only when the crate has placed locations, whether or not this location is
		          // among them.
		          MonthlyCrate.getLocationHandler().removeLocation(MonthlyCrate.getLocationHandler().getLocationInfo("world="+loc.getWorld().getName()+",x="+loc.getX()+",y="+loc.getY()+",z="+loc.getZ()));
		          
		          event.getNPC().destroy();
	          }
            
            return;
		}

		// Without removal rights, or when not sneaking, the first crate whose placed locations
		// contain loc is found. Its preview is shown unless the player has a menu open or the
		// crate's preview is off.
		Crate crate = MonthlyCrate.getCratesHandler().getCratesSet().stream().filter(c -> c.getPlacedLocations().contains(loc)).findFirst().orElse(null);
		if(crate == null) return;
		
		if (MonthlyCrate.getInstance().getPlayerDataManager().getPlayerData(pl.getUniqueId().toString()).isInOpenMenu() || !crate.isRewardPreviewEnabled() ) return;
	
		crate.getRewardPreview(pl);
		
		
	}


	/**
	 * Returns players in loc's world whose squared distance is at most radius, so radius 25 covers
	 * players within 5 blocks. Passing skip as true returns an empty set.
	 */
	public Set<Player> getNearbyEntities(double radius, boolean skip, Location loc) {
		if(skip) return new HashSet<>();
		Set<Player> plr = new HashSet<>();
		for(Player pl : Bukkit.getOnlinePlayers()) {
			if (pl.getLocation().getWorld() != loc.getWorld()) continue;
			if(loc.distanceSquared(pl.getLocation()) <= radius) plr.add(pl);
		}
		return plr;
	}

	
	
	
}
