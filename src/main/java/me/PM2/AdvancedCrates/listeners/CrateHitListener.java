/*
 * Handles the in-world side of placed crates. It sends crate and reward holograms to joining
 * players, shows rotating dropped-item previews to nearby players, and opens the reward preview
 * when a crate block is hit. It redraws opened animation chests after clicks, and stops crate
 * blocks and keys from being broken, blown up, placed or dropped. The constructor starts two
 * repeating tasks: one drives the previews, the other ages the interactions that
 * adventureModeWorkaround records. onAdventureModeSwing reads those records so a swing right after
 * an interaction does not also open the preview.
 */
package me.PM2.AdvancedCrates.listeners;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.utils.AnimationHandler;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.locationHandler.LocationConfigInfo;
import me.PM2.AdvancedCrates.previeweditor.RewardPreviewDroppedItem;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class CrateHitListener implements Listener {

	/**
	 * Filled by adventureModeWorkaround and aged by the timer below. While a player is in
	 * newRightClickedPlayers, onAdventureModeSwing ignores their swings. The timer runs off the main
	 * thread, so both sets are concurrent.
	 */
	Set<Player> rightClickedPlayers       =  ConcurrentHashMap.newKeySet();
	Set<Player> newRightClickedPlayers    =  ConcurrentHashMap.newKeySet();
	MonthlyCrate instance;
	boolean joined                        =  false;
	final INMSHandler handler             =  NameTagAPI.getNMSHandler();
	/**
	 * Players within this squared distance (32 blocks) of a placed crate see its dropped-item
	 * preview.
	 */
	static final double PREVIEW_DISTANCE_SQUARED = 32 * 32;


	/**
	 * All holograms here are sent as packets to the joining player only.
	 */
	@EventHandler
	public void onJoin(final PlayerJoinEvent event) {
		// The closed-crate holograms of every crate, at once.
		for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
			crate.sendHolograms(event.getPlayer());
		}

		// The reward holograms, on the next tick.
		new BukkitRunnable() {

			@Override
			public void run() {
				final INMSHandler handler             =  NameTagAPI.getNMSHandler();

				// Only the first crate returned by the set's iterator supplies the rewards. With
				// no crates loaded, next() throws and no reward holograms are sent.
				List<Reward> rewards                     =  new ArrayList<>(MonthlyCrate.getCratesHandler().getCratesSet().iterator().next().getAllRewards());
				// previousItemValue is the running stack height. valuesCount[i] is the extra
				// height of reward i, seeded with 0 for the first reward, and each pass appends a
				// slot so set(i+1) always has room.
				double previousItemValue                 =  0D;
				final List<Double> valuesCount           =  new ArrayList<>();
				valuesCount.add(0D);
				// Base offsets above the player's Y: ArrowYValue for the item-holding hologram,
				// HologramYValue for its name label.
				Map<Integer, Double> ArrowYValue         =  new HashMap<>();
				Map<Integer, Double> HologramYValue      =  new HashMap<>();
				// Exactly one item hologram is added per reward, in order, so holograms.get(i) is
				// always the one just added.
				final List<PacketHologram> holograms     =  new ArrayList<>();
				final List<PacketHologram> arrowHologram =  new ArrayList<>();
				// Example with an ordinary item and then two tools. i=0 sits at +0.25 and the
				// total becomes 1. i=1 follows a non-tool, so its slot becomes 1.70, and the total
				// becomes 1+1.45+0.70+0.85=4.0 because the next reward is also a tool. i=2 sits at
				// +4.0 and the total becomes 5.45.
				for (int i = 0; i < rewards.size(); i++) {
					valuesCount.add(0D);
					Reward reward = rewards.get(i);
					boolean afterNonTool = false;
					if (Utils.checkIfContainsTools(reward.getReward().getType())) {
						if (i-1 >= 0) {
							if (!Utils.checkIfContainsTools(rewards.get(i-1).getReward().getType())) { //Previous reward is not a tool: shift this one up
								afterNonTool = true;
								// The same 0.70 is also added to the running total below, so every
								// later reward moves up with this one.
								valuesCount.set(i, (valuesCount.get(i) + 0.70D));
							}
						}
						ArrowYValue.put(i, 0D);
						HologramYValue.put(i, 2.4D);
						// The third argument is the Y: the player's Y plus the category offset
						// plus this reward's stack height.
						holograms.add(new PacketHologram("", event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + ArrowYValue.get(i) + valuesCount.get(i), handler));
						holograms.get(i).setRightArmPose(260, 315, 0);
						previousItemValue += 1.45D;
						if (afterNonTool)
							previousItemValue += 0.70D;
						if (rewards.size() > i+1) {
							if (Utils.checkIfContainsTools(rewards.get(i+1).getReward().getType())) { //Next is also a tool
								previousItemValue += 0.85D;
							}
						}
						valuesCount.set(i+1, (previousItemValue));
					} else if (Utils.checkIfContainsItems(reward.getReward().getType())){
						ArrowYValue.put(i, 0.25);
						HologramYValue.put(i, 2.1);
						holograms.add(new PacketHologram("", event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + ArrowYValue.get(i) + valuesCount.get(i), handler));
						holograms.get(i).setRightArmPose(275, 320, 0);
						previousItemValue += 1D;
						valuesCount.set(i+1, (previousItemValue));
					} else {
						ArrowYValue.put(i, 1D);
						HologramYValue.put(i, 2.1D);
						holograms.add(new PacketHologram("", event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + ArrowYValue.get(i) + valuesCount.get(i), handler));
						holograms.get(i).setRightArmPose(350, 325, 345);
						previousItemValue += 1D;
						valuesCount.set(i+1, (previousItemValue));
					}
					// The label shows the builder's display name, or the default item name when
					// that name is empty. It shows the material name when the builder has no
					// display name.
					arrowHologram.add(new PacketHologram(reward.getItemBuilder().hasDisplayName() ? (reward.getItemBuilder().getDisplayName().equals("") ?
							Utils.getDefaultItemName(reward.getReward()) : reward.getItemBuilder().getDisplayName()) : reward.getReward().getType().name(),
							event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + HologramYValue.get(i) + valuesCount.get(i), handler));
					// Only item holograms get metadata and equipment packets built here, with the
					// reward item as equipment. The labels get neither.
					holograms.get(i).createMetadataPacket();
					holograms.get(i).createEquipmentPacket(reward.getReward());
				}

				// All item holograms are sent before any label.
				for (PacketHologram packet : holograms) {
					packet.sendAllPackets(event.getPlayer(), true);
				}
				for (PacketHologram packet : arrowHologram) {
					packet.sendAllPackets(event.getPlayer(), true);
				}
			}
		}.runTask(MonthlyCrate.getInstance());
	}

	public CrateHitListener(MonthlyCrate instance) {
		this.instance = instance;


		// Ages right-click records off the main thread. The first run that sees a player in
		// newRightClickedPlayers copies them into rightClickedPlayers, and the next run removes
		// them from both. A recorded interaction therefore suppresses swing handling for about two
		// runs.
		new BukkitRunnable() {

			@Override
			public void run() {
				final List<Player> toRemove = new ArrayList<>();
				try {
					for (Player player : newRightClickedPlayers) {
						if (rightClickedPlayers.contains(player))
							toRemove.add(player);
						else
							rightClickedPlayers.add(player);
					}
					for (Player player : toRemove) {
						newRightClickedPlayers.remove(player);
						rightClickedPlayers.remove(player);
					}
				} catch (Exception e) { } // The sets may be modified by other threads while iterating.
			}


		}.runTaskTimerAsynchronously(MonthlyCrate.getInstance(), 1, 0);

		// Dropped-item previews: each run cycles the shown items to the next reward, then shows
		// the item at every placed location to the players near it who do not see it yet.
		new BukkitRunnable() {

			@Override
			public void run() {
				// Runs on the main thread, first after 20 ticks and then every 20 ticks. Crates
				// without a preview item are skipped.
				for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
					RewardPreviewDroppedItem preview = crate.getRewardPreviewItem();
					if (preview == null)
						continue;

					// Only the new metadata packet goes to players already shown the item, not the
					// spawn packets. Players who went offline are skipped but stay recorded.
					if (!preview.getDroppedItems().isEmpty()) {
						preview.increment();
						for (Location location : preview.getDroppedItems().keySet()) {
							preview.updateItem(location);
							for (Player player : preview.getShownToPlayers().getOrDefault(location, new ArrayList<>())) {
								if (player.isOnline())
									preview.getHandler().sendPacket(player, preview.getDroppedItemsNewMetaDataPackets().get(location));
							}
						}
					}

					// Only online players in the same world, compared by reference, within 32
					// blocks and not yet recorded for this location get spawn packets. Recording
					// them afterwards means each player is sent the spawn once per location.
					for (Location location : crate.getPlacedLocations()) {
						for (Player player : Bukkit.getOnlinePlayers()) {
							if (player.getWorld() != location.getWorld())
								continue;
							if (player.getLocation().distanceSquared(location) > PREVIEW_DISTANCE_SQUARED)
								continue;
							if (preview.getShownToPlayers().containsKey(location) && preview.getShownToPlayers().get(location).contains(player))
								continue;
							// One item entity per location, shared by every player who sees it.
							if (!preview.getDroppedItems().containsKey(location))
								preview.createHologram(location, player);
							preview.getDroppedItemsSpawnPackets().get(location).forEach(packet -> preview.getHandler().sendPacket(player, packet));
							// The current metadata packet is sent only when one exists for this
							// location.
							if (preview.getDroppedItemsNewMetaDataPackets().containsKey(location))
								preview.getHandler().sendPacket(player, preview.getDroppedItemsNewMetaDataPackets().get(location));
							preview.addShownToPlayer(location, player);
						}
					}
				}
			}
		}.runTaskTimer(MonthlyCrate.getInstance(), 20, 20);

	}

	@EventHandler
	public void contrabandProtection(PlayerInteractEvent e) {
		// From 1.9 on, clicks that hit no block are ignored. Older versions continue, because the
		// 1.8 R3 branch below traces the look direction instead of using the clicked block.
		if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1) && e.getClickedBlock() == null) {
			return;
		}

		final Player pl = e.getPlayer();
		// A protection task counts only if it has an animation handler, the player is among its
		// viewers and its chest open packet exists. The worlds must also match by name and the
		// player must be under squared distance 40, about 6.3 blocks, from the chest.
		for (RepeatingTaskHelper r : instance.getContrabandBlockProtection()) {
			AnimationHandler ah = r.getAnimationHandler();
			if (ah == null)
				continue;
			if (!ah.getShownToPlayers().contains(pl))
				continue;
			if (ah.getChestOpenPacket() == null)
				continue;
			if (!pl.getLocation().getWorld().getName().equals(ah.getBlock().getWorld().getName()))
				continue;
			if (pl.getLocation().distanceSquared(ah.getChestLocation()) >= 40) //Only players close to the chest
				continue;
			// Delay in ticks before the check: 0 when empty-handed, 2 when holding something, and
			// 3 for any left click on a block, which overrides the held-item value.
			long time = 0;

			if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1)) {
				if (pl.getInventory().getItemInMainHand().getType() != Material.AIR) //Has an tool or item in it's main hand
					time = 2;
			} else {
				if (pl.getItemInHand().getType() != Material.AIR) //Has an tool or item in it's hand
					time = 2;
			}
			if (e.getAction() == Action.LEFT_CLICK_BLOCK)
				time = 3;
			new BukkitRunnable() {

				@Override
				public void run() {
					boolean show = false;
					final Location chestLocation = ah.getChestLocation();
					if (MinecraftVersion.getVersion() == MinecraftVersion.MC1_8_R3) {
						Location target = pl.getEyeLocation();

						Vector vector = pl.getLocation().getDirection();
						// The look direction starts as a unit vector, and add() changes it in
						// place. The four points checked therefore lie 2, 3, 4 and 5 blocks from
						// the eyes.
						for (int i = 0; i < 4; i++) {
							// Lengthen the vector by one block and check the block it points at from the eyes
							Location point = target.clone().add(vector.add(vector.clone().normalize().multiply(1)).toLocation(target.getWorld()));
							// Locations are matched by their toString text, so world, coordinates,
							// yaw and pitch must all agree.
							if (point.getBlock().getLocation().toString().equals(ah.getChestLocation().toString())) {
								show = true;
								break;
							}
						}
					} else {
						Location clicked = e.getClickedBlock().getLocation();

						// Only coordinates are compared, since the world was already matched by
						// name before scheduling.
						if (chestLocation.getX() == clicked.getX() &&
								chestLocation.getY() == clicked.getY() &&
								chestLocation.getZ() == clicked.getZ()) { //The player hit the chest.
							show = true;
						}
					}
					if (show) {
						// The check runs off the main thread, so the redraw is sent from a
						// main-thread task. It sets the chest location to an ender chest with the
						// task's direction value and replays the open packet, so this player still
						// sees the opened chest after the click.
						new BukkitRunnable() {

							@Override
							public void run() {
								pl.sendBlockChange(chestLocation, Material.ENDER_CHEST, r.getDirection());
								ah.getHandler().sendPacket(pl, ah.getChestOpenPacket());

							}
						}.runTask(MonthlyCrate.getInstance());
					}
				}

			}.runTaskLaterAsynchronously(instance, time);

		}

	}

	@EventHandler(priority = EventPriority.HIGH)
	public void adventureModeWorkaround(PlayerInteractEvent e) {

		// Returns only when the player is outside adventure mode and the action is not a right
		// click on a block. Every adventure-mode interaction, and every block right click in any
		// mode, is recorded.
		if(e.getPlayer().getGameMode() != GameMode.ADVENTURE && e.getAction() != Action.RIGHT_CLICK_BLOCK){
			return;
		}

		// onAdventureModeSwing ignores this player's swings until the aging timer clears the
		// record.
		newRightClickedPlayers.add(e.getPlayer());
	}

	@EventHandler(priority = EventPriority.HIGH,ignoreCancelled = true)
	public void blockHitPreviewOpener(PlayerInteractEvent e) {

		if (e.getAction() != Action.LEFT_CLICK_BLOCK)
			return;

		// Clicks on air were filtered out above, so the clicked block is set. If several crates
		// list this location, the first one in the set wins.
		final Location loc = e.getClickedBlock().getLocation();
		Crate crate = MonthlyCrate.getCratesHandler().getCratesSet().stream().filter(crate1 -> crate1.getPlacedLocations().contains(loc)).findFirst().orElse(null);

		if (crate == null)
			return;
		if (MonthlyCrate.getInstance().getPlayerDataManager().getPlayerData(e.getPlayer().getUniqueId().toString()).isInOpenMenu()){
			return;
		}
		if (crate.isRewardPreviewEnabled()) {
			crate.getDisplayer().openFor(e.getPlayer());
		}
		return;

	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void onAdventureModeSwing(PlayerAnimationEvent e) {

		// Opens the preview when a player in adventure mode swings at a crate block, unless an
		// interaction was recorded for them recently.
		if (e.getPlayer().getGameMode() != GameMode.ADVENTURE)
			return;
		if(newRightClickedPlayers.contains(e.getPlayer())){
			return;
		}
		// With a null set, only air counts as transparent. The search stops after 5 blocks and
		// gives an air block when nothing is in reach, which the check below drops.
		Block b = e.getPlayer().getTargetBlock((Set<Material>) null, 5);
		if (b == null)
			return;
		if (b.getType() == Material.AIR)
			return;
		if (e.getAnimationType() != PlayerAnimationType.ARM_SWING)
			return;

		Location loc = b.getLocation();
		// The key uses the world name and whole-number double coordinates, for example
		// world=world,x=10.0,y=64.0,z=-3.0. crateBreakCheck builds the same key.
		LocationConfigInfo lci = MonthlyCrate.getLocationHandler().getLocationInfo("world=" + loc.getWorld().getName()
				+ ",x=" + loc.getX() + ",y=" + loc.getY() + ",z=" + loc.getZ());
		if (lci == null)
			return;

		// A location entry whose crate name no longer resolves is ignored.
		if (MonthlyCrate.getCratesHandler().getCrate(lci.getCrateName()) == null)
			return;

		String crateName = lci.getCrateName();
		Crate c = MonthlyCrate.getCratesHandler().getCrate(crateName);
		if (c.isRewardPreviewEnabled())
			c.getDisplayer().openFor(e.getPlayer());

	}

	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		// Blocks at any crate's placed location are removed from the blast list, matched by
		// Location equality, so crates stay while the rest of the explosion goes ahead.
		List<Location> crates = new ArrayList<>();
		for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
			crates.addAll(crate.getPlacedLocations());
		}
		event.blockList().removeIf(block -> crates.contains(block.getLocation()));
	}

	@EventHandler
	public void onPlayerDisconnect(PlayerQuitEvent event) {
		// Player data goes back to the manager, and the UUID is dropped from each named crate's
		// hologram records. Every name in CrateNames must resolve to a crate.
		MonthlyCrate.getInstance().getPlayerDataManager().remove(event.getPlayer(), 600);
		for (String crateName : MonthlyCrate.CrateNames) {
			Crate c = MonthlyCrate.getCratesHandler().getCrate(crateName);
			c.removeUUIDforHolograms(event.getPlayer().getUniqueId());
		}
	}

	@EventHandler
	public void crateBreakCheck(BlockBreakEvent event) { //Prevent crate breaking

		Location loc = event.getBlock().getLocation();
		LocationConfigInfo lci = MonthlyCrate.getLocationHandler().getLocationInfo("world=" + loc.getWorld().getName()
				+ ",x=" + loc.getX() + ",y=" + loc.getY() + ",z=" + loc.getZ());

		if (lci == null)
			return;

		// Any block registered in the location handler is protected from every player, whatever
		// the game mode.
		event.setCancelled(true);
	}

	@EventHandler
	public void keyPlaceCheck(BlockPlaceEvent event) { //Prevent crates keys from being placed
		// isSimilar ignores stack size, so any number of keys is blocked. Crates without a key
		// builder or key item are skipped.
		for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
			if (crate == null)
				continue;
			if (crate.getKeyBuilder() == null)
				continue;
			if (crate.getKeyBuilder().getItem() == null)
				continue;
			if (event.getItemInHand().isSimilar(crate.getKeyBuilder().getItem())) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void keyDropCheck(PlayerDropItemEvent event) { //Prevent crate keys from being dropped
		// The option must be present and hold a Boolean for the cast. When it is absent or false,
		// keys drop normally.
		if (MonthlyCrate.defaultConfig.containsKey("Cant_Drop_Key") && (boolean) MonthlyCrate.defaultConfig.get("Cant_Drop_Key")) {

			for (Crate crate : MonthlyCrate.getCratesHandler().getCratesSet()) {
				if (crate == null)
					continue;
				if (crate.getKeyBuilder() == null)
					continue;
				if (crate.getKeyBuilder().getItem() == null)
					continue;
				if (event.getItemDrop().getItemStack().isSimilar(crate.getKeyBuilder().getItem())) {
					event.setCancelled(true);
				}
			}
		}
	}

}
