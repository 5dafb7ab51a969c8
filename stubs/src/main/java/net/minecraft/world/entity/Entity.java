// Stand-in for NMS net.minecraft.world.entity.Entity (host stand-in, not the real server). An entity keeps
// its id, position, custom name and flags, so the packets built from it carry real values. The flags the
// callers set are kept in its DataWatcher under a plain name, or under the method's name where the use
// implies no meaning.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.server.level.WorldServer;

import org.bukkit.craftbukkit.v1_21_R6.entity.CraftEntity;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final EntityTypes<?> type;
    private final WorldServer level;
    private final DataWatcher dataWatcher = new DataWatcher();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private CraftEntity bukkitEntity;

    protected Entity(EntityTypes<?> type, WorldServer level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityTypes<?> getType() {
        return type;
    }

    public WorldServer getLevel() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * Moves the entity and turns it.
     */
    public void a(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Moves the entity and turns it; the last argument is ignored.
     */
    public void a(double x, double y, double z, float yaw, float pitch, int unused) {
        a(x, y, z, yaw, pitch);
    }

    /**
     * The synced values.
     */
    public DataWatcher aC() {
        return dataWatcher;
    }

    /**
     * Sets the custom name.
     */
    public void b(IChatBaseComponent name) {
        dataWatcher.set("customName", name == null ? null : name.getString());
    }

    /**
     * Sets whether the custom name is shown.
     */
    public void p(boolean visible) {
        dataWatcher.set("customNameVisible", visible);
    }

    /**
     * Sets invisibility.
     */
    public void l(boolean invisible) {
        dataWatcher.set("invisible", invisible);
    }

    /**
     * Sets no-gravity.
     */
    public void g(boolean noGravity) {
        dataWatcher.set("noGravity", noGravity);
    }

    /**
     * Sets silence.
     */
    public void n(boolean silent) {
        dataWatcher.set("silent", silent);
    }

    /**
     * Sets invulnerability.
     */
    public void e(boolean invulnerable) {
        dataWatcher.set("invulnerable", invulnerable);
    }

    public void v(boolean value) {
        dataWatcher.set("v", value);
    }

    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null)
            bukkitEntity = createBukkitEntity();
        return bukkitEntity;
    }

    protected CraftEntity createBukkitEntity() {
        return new CraftEntity(this);
    }
}
