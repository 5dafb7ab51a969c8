/*
 * Keeps one PlayerData per player uuid string in a map. An entry is created and registered on
 * first lookup and dropped after a delay once the player has left.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlayerDataManager {
    private Map<String, PlayerData> playerDataSet = new HashMap<>();

    public PlayerDataManager(){
    }

    public Map<String, PlayerData> getPlayerDataSet() {
        return playerDataSet;
    }

    public void setPlayerDataSet(Map<String, PlayerData> playerDataSet) {
        this.playerDataSet = playerDataSet;
    }

    public void addPlayerData(String uuid, PlayerData playerData) {
        playerDataSet.put(uuid, playerData);
    }

    /**
     * Never returns null: a missing uuid gets a fresh PlayerData built with the plugin instance
     * and stored, so later calls return that same object.
     */
    public PlayerData getPlayerData(String uuid) {
        return playerDataSet.containsKey(uuid) ? playerDataSet.get(uuid) : createNewInstance(uuid, MonthlyCrate.getInstance());
    }

    public PlayerData createNewInstance(String uuid, MonthlyCrate instance){
        PlayerData p = new PlayerData(instance, uuid);
        addPlayerData(uuid, p);
        return p;
    }

    public void remove(OfflinePlayer player, int delay){
        // The delay is in server ticks. The online check runs when the task fires, so a player who
        // rejoins before then keeps their entry.
        Bukkit.getScheduler().scheduleSyncDelayedTask(MonthlyCrate.getInstance(), () -> {
            if(!player.isOnline())
                playerDataSet.remove(player.getUniqueId().toString());
        }, delay);
    }

}
