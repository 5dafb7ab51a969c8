package me.PM2.HologramPackets.Main.runnable;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.LineCacheManager;
import me.PM2.HologramPackets.Main.cache.PacketUpdateTaskManager;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps one name tag or line stand above its entity for one player. Every tick, when the entity
 * has moved, the stand is moved to the entity's location raised by its hitbox modifier plus
 * lineIndex × LINE_SPACING, and the player gets a teleport packet. The task stops once the stand
 * is no longer among the player's cached lines for the entity, or the player has left.
 */
public class PacketUpdateTask extends BukkitRunnable {

    private static final double LINE_SPACING = 0.25D;

    private final Player player;
    private final LivingEntity stand;
    private final Entity target;
    private final double lineIndex;

    public PacketUpdateTask(Player player, LivingEntity stand, Entity target) {
        this(player, stand, target, 0D);
    }

    public PacketUpdateTask(Player player, LivingEntity stand, Entity target, double lineIndex) {
        this.player = player;
        this.stand = stand;
        this.target = target;
        this.lineIndex = lineIndex;

        PacketUpdateTaskManager.addEntry(stand.getEntityId(), this);
        runTaskTimer(MonthlyCrate.getInstance(), 1, 1);
    }

    @Override
    public void run() {
        List<LivingEntity> lines = LineCacheManager.getLines(target, player);

        if (!player.isOnline() || lines == null || !lines.contains(stand)) {
            cancel();
            PacketUpdateTaskManager.removeEntry(stand);
            return;
        }

        Location location = target.getLocation().add(0,
                EntityHitbox.getFromEntity(target).getLocationModifier().getY() + lineIndex * LINE_SPACING, 0);

        if (location.equals(stand.getLocation()))
            return;

        INMSHandler handler = NameTagAPI.getNMSHandler();
        handler.teleport(location, ((CraftEntity) stand).getHandle());
        handler.sendPacket(player, handler.getTeleportPacket(stand));
    }
}
