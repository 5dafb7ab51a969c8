package me.PM2.AdvancedCrates.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

class CrateHitListener$1 extends BukkitRunnable {
    final PlayerJoinEvent event;
    final CrateHitListener listener;
    
    CrateHitListener$1(final CrateHitListener listener, final PlayerJoinEvent event) {
        super();
        this.listener = listener;
        this.event = event;
    }
    
    @Override
    public void run() {
    	final INMSHandler handler             =  NameTagAPI.getNMSHandler();

    	// Uses the rewards of the first crate in the set, so at least one crate must exist.
    	List<Reward> rewards                     =  new ArrayList<>(MonthlyCrate.getCratesHandler().getCratesSet().iterator().next().getAllRewards());
    	double previousItemValue                 =  0D;
    	final List<Double> valuesCount           =  new ArrayList<>();
	    // Seeds index 0. Each pass adds one more entry, so set(i+1) is always in range.
	    valuesCount.add(0D);
	    Map<Integer, Double> ArrowYValue         =  new HashMap<>();
	    Map<Integer, Double> HologramYValue      =  new HashMap<>();
	    final List<PacketHologram> holograms     =  new ArrayList<>();
	    final List<PacketHologram> arrowHologram =  new ArrayList<>();
	    // valuesCount[i] is the height offset of reward i. A tool adds 1.45, plus 0.70 after a
	    // non-tool and 0.85 before a tool; any other reward adds 1.0. For non-tool, tool, tool the
	    // offsets are 0, 1.70 and 4.0.
	    for (int i = 0; i < rewards.size(); i++) {
	    	valuesCount.add(0D);
	    	Reward reward = rewards.get(i);
	    	boolean maingHand = false;
	    	if (Utils.checkIfContainsTools(reward.getReward().getType())) {
				if (i-1 >= 0) {
					if (!Utils.checkIfContainsTools(rewards.get(i-1).getReward().getType())) { //Previous reward is not a tool: shift this one up
						maingHand = true;
						valuesCount.set(i, (valuesCount.get(i) + 0.70D));
					}
				}
				ArrowYValue.put(i, (double) 0);
				HologramYValue.put(i, 2.4D);
				// Exactly one add per pass keeps holograms.get(i) lined up with reward i.
				holograms.add(new PacketHologram("", event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + ArrowYValue.get(i) + valuesCount.get(i), handler));
				holograms.get(i).setRightArmPose(260, 315, 0);
				previousItemValue += 1.45D;
				if (maingHand)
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
				ArrowYValue.put(i, (double) 1);
				HologramYValue.put(i, 2.1D);
				holograms.add(new PacketHologram("", event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + ArrowYValue.get(i) + valuesCount.get(i), handler));
				holograms.get(i).setRightArmPose(350, 325, 345);
				previousItemValue += 1D;
				valuesCount.set(i+1, (previousItemValue));
			}
			// Name shown is the display name; if the display name is set but empty, the default
			// item name; if none is set, the Material name.
			arrowHologram.add(new PacketHologram(reward.getItemBuilder().hasDisplayName() ? (reward.getItemBuilder().getDisplayName().equals("") ?
					Utils.getDefaultItemName(reward.getReward()) : reward.getItemBuilder().getDisplayName()) : reward.getReward().getType().name(),
					event.getPlayer().getLocation(), event.getPlayer().getLocation().getY() + HologramYValue.get(i) + valuesCount.get(i), handler));;
			holograms.get(i).createMetadataPacket();
			holograms.get(i).createEquipmentPacket(reward.getReward());
	    }

	    // Sent only to the joining player.
	    for (PacketHologram packet : holograms) {
			packet.sendAllPackets(event.getPlayer(), true);
		}
	    for (PacketHologram packet : arrowHologram) {
			packet.sendAllPackets(event.getPlayer(), true);
		}

    }
}
