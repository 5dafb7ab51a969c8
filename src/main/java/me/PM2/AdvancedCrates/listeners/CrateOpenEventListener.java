/*
 * Logs to the console who opened which crate, using the crate item's display name, whenever a
 * crate is opened and Console_Who_Opened_Crate is true.
 */
package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.localevents.CrateOpenEvent;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CrateOpenEventListener implements Listener {

    @EventHandler
    public void onCrateOpen(CrateOpenEvent event){
        if(MonthlyCrate.defaultConfig.containsKey("Console_Who_Opened_Crate")){
            // A missing option means no log line. A present option must hold a Boolean.
            if((boolean) MonthlyCrate.defaultConfig.get("Console_Who_Opened_Crate")){
            	Utils.log("[AdvancedCrates] " + event.getPlayer().getName() + " opened a " + event.getCrateItem().getItemMeta().getDisplayName() + " Crate");
            }
        }
    }

}
