// Stand-in for Bukkit's org.bukkit.event.player.PlayerAnimationType (host stand-in, not the real server API).
package org.bukkit.event.player;

public enum PlayerAnimationType {
    ARM_SWING
}
