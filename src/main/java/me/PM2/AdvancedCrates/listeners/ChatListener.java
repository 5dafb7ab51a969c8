/*
 * Takes chat from operators or holders of AC.Admin or AC.Give whose open menu is waiting for typed
 * input, and passes the line to that menu's input handler instead of public chat.
 */
package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.InputMenu;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	MonthlyCrate amc;

	public ChatListener(MonthlyCrate amc) {
		this.amc = amc;
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (!(p.isOp() || p.hasPermission("AC.Admin") || p.hasPermission("AC.Give")))
			return;
		Menu m = amc.getPlayerDataManager().getPlayerData(
				p.getUniqueId().toString()).getOpenMenu();

		if (m == null) {
			return;
		}

		if (!m.isInInputMenu())
			return;

		final String message = e.getMessage();
		final InputMenu im = m.getInputMenu();
		// The chat event can fire off the main thread, so the input is handled one tick later on
		// the main thread, using the message and menu captured above.
		Bukkit.getScheduler().runTaskLater(amc, () -> {
			im.runFor(m, message);
			p.sendMessage(Utils.toChatColor(" &7&l> &f" + message));
		}, 1);
		// Clearing recipients and cancelling keeps the typed value out of public chat.
		e.getRecipients().clear();
		e.setCancelled(true);
		return;

	}
}
