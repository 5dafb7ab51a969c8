/*
 * Builds server-side entity objects (armor stands, a giant, dropped items, a lightning bolt, chest
 * tile entities) without adding them to a world. It turns them into spawn, teleport, metadata,
 * equipment, block and destroy packets that go to single players through Util.sendPacket.
 * setNameTag spawns the first stand and registers it in CacheManager and LineCacheManager; addLine
 * stacks more stands on that line list; removeLine and deleteNameTag destroy them on the client.
 * Calls that change a built object touch only the server-side copy, so a client learns of them
 * only through a packet built afterwards.
 */
package me.PM2.HologramPackets.v1_21_R6;

import com.mojang.datafixers.util.Pair;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.cache.LineCacheManager;
import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Vector3f;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutBlockAction;
import net.minecraft.network.protocol.game.PacketPlayOutBlockChange;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport;
import net.minecraft.network.protocol.game.PacketPlayOutEntityVelocity;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntityLiving;
import net.minecraft.world.entity.EntityLightning;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.PositionMoveRotation;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.entity.item.EntityItem;
import net.minecraft.world.entity.monster.EntityGiantZombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntityChest;
import net.minecraft.world.level.block.entity.TileEntityEnderChest;
import net.minecraft.world.level.block.entity.TileEntitySkull;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R6.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_21_R6.util.CraftChatMessage;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class NMSHandler<T> implements INMSHandler {
    /**
     * Skull tile entities keyed by Location.toString(), which includes the world, exact
     * coordinates, yaw and pitch. The same block reached with a different yaw or fractional
     * coordinate therefore gets its own entry. Entries are only ever added in this class, never
     * removed.
     */
    HashMap<String, TileEntity> tileEntityStorage = new HashMap<>();
    /**
     * When true, many methods return early or return null, and getEntityID prints the entity type
     * and returns 0. A few methods only print a numbered marker and carry on.
     */
    private boolean debug = false;

    /**
     * Sets the first stand for an entity as seen by one player. The stand's Y is the entity's Y
     * plus the hitbox modifier's Y: an entity at y 64.0 with a modifier of 2.0 gets its stand at
     * 66.0, keeping the entity's X and Z. The shortest builder overload is used, so small is true
     * and filled is false.
     */
    @Override
    public void setNameTag(Player player, Entity entity, String name) {

        if (debug)
            return;

        // An entity that CacheManager already tracks is refused with a log line, so calling twice
        // never stacks two tags.
        if (CacheManager.hasNameTag(entity)) {
            NameTagAPI.getInstance()
                    .logInfo("Entity #" + entity.getUniqueId() + " (TYPE: " + entity.getType() + ") already has a " +
                            "Name Tag, therefore a new one can't be set!");
            return;
        }

        // '&' codes are converted here, and the builder later runs Common.colorize on the result
        // as well.
        name = ChatColor.translateAlternateColorCodes('&', name);

        CacheManager.getArmorStand(player, entity);

        Location location = entity.getLocation();

        EntityHitbox hitbox = EntityHitbox.getFromEntity(entity);

        EntityArmorStand armorStand = (EntityArmorStand)
                getEntityArmorStand(name, location, location.getY() + hitbox.getLocationModifier().getY());
        PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving(armorStand);

        LivingEntity livingEntity = (LivingEntity) armorStand.getBukkitEntity();

        // The spawn goes only to this player; other players see nothing unless setNameTag is
        // called for them too.
        Util.sendPacket(player, spawn);

        // The stand is registered in both caches before its PacketUpdateTask starts. Unlike in
        // addLine, no line number is passed to the task.
        CacheManager.addEntry(player, entity, livingEntity);
        LineCacheManager.addEntry(player, entity, livingEntity);

        new PacketUpdateTask(player, livingEntity, entity);
    }

    /**
     * Does nothing when CacheManager has no stand for this player and entity. Otherwise it
     * destroys the name stand first, then every stand in the entity's line list, and only then
     * clears both caches. The name stand is also in that list, so it receives a second destroy
     * packet.
     */
    @Override
    public void deleteNameTag(Player player, Entity entity) {

        LivingEntity armorStand = CacheManager.getArmorStand(player, entity);

        if (armorStand == null)
            return;

        PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(armorStand.getEntityId());
        Util.sendPacket(player, destroy);

        // If LineCacheManager has no list, requireNonNull throws NullPointerException. By then the
        // first destroy packet has already gone out, and neither cache has been cleared.
        Objects.requireNonNull(LineCacheManager.getLines(entity, player))
                .forEach(line -> Util.sendPacket(player, new PacketPlayOutEntityDestroy(line.getEntityId())));

        CacheManager.removeArmorStandFromCache(entity, player);
        LineCacheManager.removeEntityFromCache(entity);
    }

    @Override
    public void setNameTag(Collection<? extends Player> players, Entity entity, String name) {
        // Runs the single-player version once per player in iteration order. An exception for one
        // player stops the remaining players.
        players.forEach(player -> setNameTag(player, entity, name));
    }

    @Override
    public void deleteNameTag(Collection<? extends Player> players, Entity entity) {
        players.forEach(player -> deleteNameTag(player, entity));
    }

    /**
     * Adds one more stand below an existing name tag for one player. The new stand copies the last
     * stand's location, and its task gets the list size as its line number. Example: with only the
     * name stand cached (size 1), the new line is number 1 and starts at the name stand's X, Y and
     * Z.
     */
    @Override
    public void addLine(Player player, Entity entity, String name) {

        List<LivingEntity> lines = LineCacheManager.getLines(entity, player);

        // With no cached list, the text becomes a new name tag through setNameTag instead of a
        // line.
        if (lines == null) {
            setNameTag(player, entity, name);
            return;
        }

        name = ChatColor.translateAlternateColorCodes('&', name);

        int lineID = lines.size();
        // A cached list that is present but empty makes this get(-1) and throw
        // IndexOutOfBoundsException.
        LivingEntity lastEntity = lines.get(lineID - 1);

        Location location = lastEntity.getLocation();

        // Uses the last stand's own Y with no hitbox modifier added, unlike setNameTag.
        EntityArmorStand armorStand = (EntityArmorStand)
                getEntityArmorStand(name, location, location.getY());
        PacketPlayOutSpawnEntityLiving spawn = new PacketPlayOutSpawnEntityLiving(armorStand);


        LivingEntity livingEntity = (LivingEntity) armorStand.getBukkitEntity();

        Util.sendPacket(player, spawn);

        // Only LineCacheManager records this stand; CacheManager is not called for lines.
        LineCacheManager.addEntry(player, entity, livingEntity);

        new PacketUpdateTask(player, livingEntity, entity, (double) lineID);
    }

    @Override
    public void addLine(Collection<? extends Player> players, Entity entity, String name) {
        players.forEach(player -> addLine(player, entity, name));
    }

    @Override
    public void removeLine(Player player, Entity entity, int index) {

        List<LivingEntity> lines = LineCacheManager.getLines(entity, player);

        // Index 0 is the name tag stand itself. With no line at this index, nothing is sent.
        if (lines == null || index < 0 || index >= lines.size())
            return;

        // Removal is by position, so later lines move down one index. Removing index 1 from [tag,
        // A, B] leaves [tag, B], with B now at index 1.
        LivingEntity line = lines.get(index);
        Util.sendPacket(player, new PacketPlayOutEntityDestroy(line.getEntityId()));

        // The live cached list loses the stand, so its PacketUpdateTask stops at its next run.
        lines.remove(index);
    }

    @Override
    public void removeLine(Collection<? extends Player> players, Entity entity, int index) {
        players.forEach(player -> removeLine(player, entity, index));
    }

    @Override
    public void startPipelineMonitoring(Player player) {
    }

    @Override
    public void abortPipelineMonitoring(Player player) {
    }

    /**
     * An argument that is not a Packet fails the cast with ClassCastException before anything is
     * sent.
     */
    @Override
    public void sendPacket(Player player, Object packet) {
        Util.sendPacket(player, (Packet<?>) packet);
    }

    /**
     * Unwraps the Bukkit entity to its handle only to read the ID back through getEntityID. A
     * non-Craft entity, or a handle that is not EntityLiving, lands in the catch and yields null.
     */
    @Override
    public Object getDestroyPacket(LivingEntity livingEntity) {

        if (debug) return null;

        try {
            EntityLiving entityLiving = (EntityLiving) ((CraftEntity) livingEntity).getHandle();

            return new PacketPlayOutEntityDestroy(getEntityID(entityLiving));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a spawn packet from the Bukkit entity's ID, UUID and location, with yaw and pitch
     * passed in that order. Velocity is zero, data is 0 and the final argument is 0.0. No server
     * object is needed; only the wrapper's current values are read.
     */
    @Override
    public Object getSpawnPacket(LivingEntity livingEntity) {

        if (debug) System.out.println("4");

        UUID uuid = livingEntity.getUniqueId();
        int entityId = livingEntity.getEntityId();
        double x = livingEntity.getLocation().getX();
        double y = livingEntity.getLocation().getY();
        double z = livingEntity.getLocation().getZ();
        float yaw = livingEntity.getLocation().getYaw();
        float pitch = livingEntity.getLocation().getPitch();

        // A GIANT is sent as EntityTypes.ai and every other type as EntityTypes.h, so the client
        // gets one of these two types whatever the real entity is.
        EntityTypes entityType = livingEntity.getType() == EntityType.GIANT
                ? EntityTypes.ai : EntityTypes.h;

        Vec3D vector = new Vec3D(0, 0, 0);
        int data = 0;

        return new PacketPlayOutSpawnEntity(entityId, uuid, x, y, z, yaw, pitch,
                entityType,
                data, vector, 0.0D);
    }


    /**
     * Snapshots the handle's current position and rotation with PositionMoveRotation.a. It sends
     * that snapshot with an empty set and false for the last flag, so a packet built before
     * teleport carries the older values.
     */
    @Override
    public Object getTeleportPacket(LivingEntity livingEntity) {

        if (debug) return null;

        EntityLiving entityLiving = (EntityLiving) ((CraftEntity) livingEntity).getHandle();

        int entityId = livingEntity.getEntityId();
        PositionMoveRotation rotation = PositionMoveRotation.a(entityLiving);

        Set emptySet = Collections.emptySet();

        return new PacketPlayOutEntityTeleport(entityId, rotation, emptySet, false);
    }

    /**
     * Same packet built from a raw NMS entity. A non-NMS argument fails the cast with
     * ClassCastException, which is not caught here.
     */
    @Override
    public Object getTeleportPacket(Object object) {

        if (debug) return null;

        net.minecraft.world.entity.Entity nmsEntity = (net.minecraft.world.entity.Entity) object;

        PositionMoveRotation rotation = PositionMoveRotation.a(nmsEntity);
        Set emptySet = Collections.emptySet();

        return new PacketPlayOutEntityTeleport(nmsEntity.getBukkitEntity().getEntityId(), rotation, emptySet, false);
    }

    /**
     * Defaults filled to false.
     */
    @Override
    public Object getEntityArmorStand(String name, Location location, double y, boolean small) {

        if (debug) System.out.println("2");

        return getEntityArmorStand(name, location, y, small, false);
    }

    /**
     * Builds the stand at location's X and Z but at the caller's y, ignoring location's own Y. It
     * then passes X, y, Z, yaw and pitch to a. A null name throws NullPointerException at the
     * check below.
     */
    @Override
    public Object getEntityArmorStand(String name, Location location, double y, boolean small, boolean filled) {

        if (debug) {
        }

        EntityArmorStand armorStand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(),
                location.getX(), y, location.getZ());

        armorStand.a(location.getX(), y, location.getZ(), location.getYaw(), location.getPitch());
        armorStand.l(small);

        armorStand.a(true);

        // An empty name leaves the stand unnamed. Any other name is made visible, colourised,
        // turned into a component with fromStringOrNull, and passed to b.
        if (!name.equalsIgnoreCase("")) {
            setCustomNameVisible(armorStand, true);

            armorStand.n(true);
            armorStand.u(true);

            try {
                armorStand.b(CraftChatMessage.fromStringOrNull(Common.colorize(name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With filled set, u(true) also reaches unnamed stands; named stands already got it above.
        if (filled) {
            armorStand.u(true);
        }

        armorStand.b(true);
        armorStand.v(true);

        try {
            // A failed reflective lookup or call is only printed, and the stand is still returned.
            armorStand.getClass().getMethod("b", boolean.class)
                    .invoke(armorStand, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return armorStand;
    }

    /**
     * Shortest overload, used by setNameTag and addLine: small defaults to true and filled to
     * false.
     */
    @Override
    public Object getEntityArmorStand(String name, Location location, double y) {

        if (debug) System.out.println("1");


        return getEntityArmorStand(name, location, y, true);
    }

    /**
     * Passes the flag to l, the same method the builders call with small or !small.
     */
    @Override
    public void setInvisible(Object entity, boolean invisible) {

        if (debug) return;

        EntityArmorStand armorStand = (EntityArmorStand) entity;
        armorStand.l(invisible);
    }

    /**
     * Places the stand at location's own Y, and sets yaw and pitch through a reflective
     * six-argument a whose last argument is 0. Unlike the y-based builder, it passes !small to l
     * and small to a. After the optional name, g, u and v are set to true for every stand.
     */
    @Override
    public Object getEntityArmorStand(String name, Location location, boolean small) {

        if (debug)
            return null;

        EntityArmorStand armorStand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(),
                location.getX(), location.getY(), location.getZ());

        try {
            armorStand.getClass().getMethod("a", double.class, double.class, double.class, float.class, float.class,
                            int.class)
                    .invoke(armorStand, location.getX(), location.getY(), location.getZ(),
                            location.getYaw(), location.getPitch(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        armorStand.l(!small);
        armorStand.a(small);

        if (!name.equalsIgnoreCase("")) {
            setCustomNameVisible(armorStand, true);
            try {
                armorStand.b(CraftChatMessage.fromStringOrNull(Common.colorize(name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        armorStand.g(true);
        armorStand.u(true);
        armorStand.v(true);

        return armorStand;
    }

    /**
     * Reflectively calls getBukkitEntity and casts the result. A wrapper that is not a
     * LivingEntity, such as a dropped item's, ends in the catch and returns null.
     */
    @Override
    public LivingEntity getLivingEntity(Object entity) {

        if (debug) System.out.println("4.1");

        try {
            Method method = ((net.minecraft.world.entity.Entity) entity).getClass().getMethod("getBukkitEntity");
            return (LivingEntity) method.invoke(entity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries one slot only: a single-entry list pairs EnumItemSlot.a with a
     * CraftItemStack.asNMSCopy of the stack. Later changes to the Bukkit stack do not reach an
     * already built packet.
     */
    @Override
    public Object getPacketEntityEquipmentHand(Object entity, ItemStack itemStack) {

        if (debug) return null;

        try {
            int id = this.getEntityID(entity);

            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> list = Arrays
                    .asList(new Pair<>(EnumItemSlot.a, CraftItemStack.asNMSCopy(itemStack)));

            return new PacketPlayOutEntityEquipment(id, list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The three floats go unchanged into a new Vector3f passed to d. The other pose setters differ
     * only in which one-letter method receives the vector.
     */
    @Override
    public void setRightArmPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).d(new Vector3f(x, y, z));
    }

    @Override
    public void setLeftArmPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).c(new Vector3f(x, y, z));
    }

    @Override
    public void setRightLegPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).f(new Vector3f(x, y, z));
    }

    @Override
    public void setLeftLegPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).e(new Vector3f(x, y, z));
    }

    @Override
    public void setBodyPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).b(new Vector3f(x, y, z));
    }

    @Override
    public void setHeadPose(Object entity, float x, float y, float z) {

        if (debug) return;

        ((EntityArmorStand)entity).a(new Vector3f(x, y, z));
    }

    /**
     * Reads the entity's data holder through a reflective no-argument aC(), packs its values, and
     * wraps them with the entity's Bukkit ID. Only NoSuchMethodException moves on to the next
     * name. A missing aC, or a packing method that exists but throws, goes to the outer catch. The
     * cast sits before the try, so a non-NMS argument throws ClassCastException to the caller.
     */
    @Override
    public Object getPacketEntityMetadata(Object entity) {
        net.minecraft.world.entity.Entity nmsEntity = (net.minecraft.world.entity.Entity) entity;

        try {
            Object dataWatcher = nmsEntity.getClass().getMethod("aC").invoke(nmsEntity);
            List packedItems = null;

            // Tries the known names of the "pack all values" method in turn
            try {
                packedItems = (List) dataWatcher.getClass().getMethod("packAll").invoke(dataWatcher);
            } catch (NoSuchMethodException ignored) {
                try {
                    packedItems = (List) dataWatcher.getClass().getMethod("c").invoke(dataWatcher);
                } catch (NoSuchMethodException ignored1) {
                    try {
                        packedItems = (List) dataWatcher.getClass().getMethod("getNonDefaultValues").invoke(dataWatcher);
                    } catch (NoSuchMethodException ignored2) {
                    }
                }
            }

            // If no packing method was found, the packet carries no entries instead of failing.
            if (packedItems == null) {
                packedItems = Collections.emptyList();
            }

            return new PacketPlayOutEntityMetadata(nmsEntity.getBukkitEntity().getEntityId(), packedItems);
        } catch (Throwable t) {
            t.printStackTrace();
            // Minimal fallback, so null is never returned
            return new PacketPlayOutEntityMetadata(nmsEntity.getBukkitEntity().getEntityId(),
                    Collections.emptyList());
        }
    }

    /**
     * Looks up b(IChatBaseComponent) reflectively and passes it the colourised name converted by
     * fromStringOrNull. A failed cast or lookup is printed and the object is left as it was.
     * Nothing is sent here.
     */
    @Override
    public void setCustomName(Object entity, String name) {

        if (debug) return;

        try {
            Method method = ((EntityArmorStand) entity).getClass().getMethod("b", IChatBaseComponent.class);

            method.invoke(((EntityArmorStand) entity), CraftChatMessage.fromStringOrNull(Common.colorize(name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the hand packet but with slot constant f.
     */
    @Override
    public Object getPacketEntityEquipmentHead(Object entity, ItemStack itemStack) {

        if (debug) return null;

        try {
            int id = this.getEntityID(entity);

            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> list = Arrays
                    .asList(new Pair<>(EnumItemSlot.f, CraftItemStack.asNMSCopy(itemStack)));

            return new PacketPlayOutEntityEquipment(id, list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the hand packet but with slot constant e.
     */
    @Override
    public Object getPacketEntityEquipmentBody(Object entity, ItemStack itemStack) {

        if (debug) return null;

        try {
            int id = this.getEntityID(entity);
            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> list = Arrays
                    .asList(new Pair<>(EnumItemSlot.e, CraftItemStack.asNMSCopy(itemStack)));

            return new PacketPlayOutEntityEquipment(id, list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the hand packet but with slot constant d.
     */
    @Override
    public Object getPacketEntityEquipmentLegs(Object entity, ItemStack itemStack) {

        if (debug) return null;

        try {
            int id = this.getEntityID(entity);
            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> list = Arrays
                    .asList(new Pair<>(EnumItemSlot.d, CraftItemStack.asNMSCopy(itemStack)));

            return new PacketPlayOutEntityEquipment(id, list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the hand packet but with slot constant c.
     */
    @Override
    public Object getPacketEntityEquipmentBoots(Object entity, ItemStack itemStack) {

        if (debug) return null;

        try {
            int id = this.getEntityID(entity);
            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> list = Arrays
                    .asList(new Pair<>(EnumItemSlot.c, CraftItemStack.asNMSCopy(itemStack)));

            return new PacketPlayOutEntityEquipment(id, list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a lightning entity from the type registered under the LIGHTNING_BOLT key and takes
     * its ID and UUID for the packet. The position comes from the location, cast to int, which
     * truncates toward zero: x -12.7 becomes -12 and 40.9 becomes 40. Any failure, including a
     * missing enum constant or an empty Optional from EntityTypes.a, is printed and returns null.
     */
    @Override
    public Object getLightningPacket(Location location) {
        try {
            EntityLightning nmsEntity = new EntityLightning(
                    (EntityTypes) EntityTypes.a(EntityType.valueOf("LIGHTNING_BOLT")
                            .getKey().getKey()).get(), ((CraftWorld)
                    location.getWorld()).getHandle());

            // The silence fields are written only when MinecraftVersion is MC1_20_R3 or older;
            // otherwise control goes straight to the common packet below.
            if (MinecraftVersion.isOlderOrEqualThanVersion(MinecraftVersion.MC1_20_R3)) {
                try {
                    try {
                        // A declared field named isSilent (in any case) selects the public int
                        // field f: 2 when isLightningSilent() is false, 1 when it is true. Without
                        // such a field, the value of lightningSilent goes into the declared
                        // isEffect field.
                        boolean hasNewField = Arrays.stream(nmsEntity.getClass().getDeclaredFields()).filter(
                                field -> field.getName().equalsIgnoreCase("isSilent")).findAny().isPresent();

                        if (hasNewField) {
                            nmsEntity.getClass().getField("f").setInt(nmsEntity, !MonthlyCrate.isLightningSilent() ? 2 : 1);
                        } else {

                            Field field = EntityLightning.class.getDeclaredField("isEffect");

                            if (field != null) {
                                field.setAccessible(true);
                                field.set(nmsEntity, MonthlyCrate.lightningSilent);
                            }
                        }
                    } catch (Exception ex) {
                        // If either path throws, the flag is written to the declared isSilent
                        // field instead. A failure there reaches the ignored catch, and the common
                        // packet below is still returned.
                        Field field = EntityLightning.class.getDeclaredField("isSilent");

                        if (field != null) {
                            field.setAccessible(true);
                            field.set(nmsEntity, MonthlyCrate.lightningSilent);
                        }
                    }

                    return new PacketPlayOutSpawnEntity(this.getEntityID(nmsEntity),
                            nmsEntity.getBukkitEntity().getUniqueId(), (int) location.getX(),
                            (int) location.getY(), (int) location.getZ(), 0, 0,
                            EntityTypes.a(EntityType.valueOf("LIGHTNING_BOLT").getKey().getKey()).get(),
                            0, new Vec3D(0, 0, 0), 0);

                } catch (Exception ignored) {
                }
            }
            // Both version paths return an identical packet; they differ only in the fields
            // changed on nmsEntity beforehand.
            return new PacketPlayOutSpawnEntity(this.getEntityID(nmsEntity),
                    nmsEntity.getBukkitEntity().getUniqueId(), (int) location.getX(), (int) location.getY(),
                    (int) location.getZ(), 0, 0, EntityTypes.a(EntityType.valueOf("LIGHTNING_BOLT").getKey().getKey()).get(),
                    0, new Vec3D(0, 0, 0), 0);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a giant from the type registered under GIANT's key and passes location's coordinates,
     * yaw and pitch to a. It then runs the one-letter flag calls and a reflective o(true), whose
     * failure is only printed. An empty Optional from EntityTypes.a throws NoSuchElementException
     * here, uncaught. Nothing is spawned; a spawn packet must be built separately.
     */
    @Override
    public Object getEntityGiant(Location location) {

        if (debug) return null;

        EntityGiantZombie giant = new EntityGiantZombie((EntityTypes) EntityTypes.a(EntityType.GIANT.getKey().getKey()).get(),
                ((CraftWorld) location.getWorld()).getHandle());

        giant.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());

        giant.l(true);


        try {
            giant.getClass().getMethod("o", boolean.class).invoke(giant, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        giant.a_(true);
        giant.g(true);
        giant.f(true);
        giant.w(false);
        giant.v(false);
        giant.e(true);
        giant.n(true);

        return giant;
    }

    /**
     * Returns the Bukkit UUID as text. When the argument is not a giant, the ClassCastException is
     * caught and an empty string is returned.
     */
    @Override
    public String getGiantUniqueID(Object entity) {

        if (debug) return null;

        try {
            EntityGiantZombie giant = (EntityGiantZombie) entity;
            return giant.getBukkitEntity().getUniqueId().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * CHEST gets a TileEntityChest built with the state from Blocks.cG's reflective n(). Every
     * other material goes to TileEntityEnderChest with Blocks.gf's state. Coordinates are cast to
     * int, truncating toward zero: 5.8 becomes 5 and -5.8 becomes -5. The tile entity is only
     * built and is not placed in any world.
     */
    public Object getBlockTileEntity(Material material, Location location) {

        if (debug) return null;

        try {
            TileEntity tileEntity;
            if (material == Material.CHEST) {
                tileEntity = new TileEntityChest(new BlockPosition((int) location.getX(), (int) location.getY(),
                        (int) location.getZ()), (IBlockData) Blocks.cG.getClass().getMethod("n")
                        .invoke(Blocks.cG));
            } else {
                tileEntity = new TileEntityEnderChest(new BlockPosition((int) location.getX(), (int) location.getY(),
                        (int) location.getZ()), (IBlockData) Blocks.gf.getClass().getMethod("n")
                        .invoke(Blocks.gf));
            }

            return tileEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A block-change packet that shows the state from Blocks.gf's n() at the truncated position to
     * whoever receives it. The world itself is unchanged.
     */
    public Object getEnderChestPacket(Location location) {

        if (debug) return null;

        try {
            IBlockData blockData = (IBlockData) Blocks.gf.getClass().getMethod("n").invoke(Blocks.gf);
            return new PacketPlayOutBlockChange(new BlockPosition((int) location.getX(), (int) location.getY(),
                    (int) location.getZ()), blockData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as getEnderChestPacket, using Blocks.cG's state.
     */
    public Object getChestPacket(Location location) {

        if (debug) return null;

        try {
            IBlockData blockData = (IBlockData) Blocks.cG.getClass().getMethod("n").invoke(Blocks.cG);
            return new PacketPlayOutBlockChange(new BlockPosition((int) location.getX(), (int) location.getY(),
                    (int) location.getZ()), blockData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getOpenEnderChestPacket(Location location) {

        if (debug) return null;

        return getOpenEnderChestPacket(location, true);
    }

    /**
     * The block comes from the static Block.a(Item), applied to Blocks.gf's h(). The packet is
     * block event type 1, with data 1 when open and 0 when closed.
     */
    @Override
    public Object getOpenEnderChestPacket(Location location, boolean open) {

        if (debug) return null;

        try {
            Block block = (Block) Block.class.getMethod("a", Item.class).invoke(Block.class,
                            Blocks.gf.getClass().getMethod("h").invoke(Blocks.gf));

            return new PacketPlayOutBlockAction(new BlockPosition((int) location.getX(), (int) location.getY(),
                    (int) location.getZ()), block,
                    1, open ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getOpenChestPacket(Location location) {

        if (debug) return null;

        return getOpenChestPacket(location, true);
    }

    /**
     * Same as the ender-chest form, built from Blocks.cG.
     */
    @Override
    public Object getOpenChestPacket(Location location, boolean open) {

        if (debug) return null;

        try {
            Block block = (Block) Block.class.getMethod("a", Item.class).invoke(Block.class,
                    Blocks.cG.getClass().getMethod("h").invoke(Blocks.cG));

            return new PacketPlayOutBlockAction(new BlockPosition((int) location.getX(), (int) location.getY(),
                    (int) location.getZ()), block,
                    1, open ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Passes location's coordinates, yaw and pitch to the object's a method, touching only the
     * server-side object. Anything that is not an EntityArmorStand is cast to EntityGiantZombie,
     * so a dropped item throws ClassCastException.
     */
    @Override
    public void teleport(Location location, Object entity) {
        if (debug) return;


        if (entity instanceof EntityArmorStand) {
            EntityArmorStand armorStand = (EntityArmorStand) entity;
            armorStand.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        } else {
            EntityGiantZombie giant = (EntityGiantZombie) entity;
            giant.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        }
    }

    /**
     * On a cache hit, the player first gets the block's real data through sendBlockChange. Then
     * the player gets the packet returned by the skull's reflective d(), sent through sendPacket.
     */
    @Override
    public void sendPlayerHeadTexturePacket(Player p, Location location) {

        if (debug) return;

        CraftWorld cw = ((CraftWorld)location.getWorld());

        if (tileEntityStorage.containsKey(location.toString())) {
            TileEntitySkull skull = (TileEntitySkull) tileEntityStorage.get(location.toString());

            p.sendBlockChange(location, location.getBlock().getBlockData());

            try {
                sendPacket(p, skull.getClass().getMethod("d").invoke(skull));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a miss, nothing is sent during this call; runTask runs the lookup on the main
            // thread at a later tick. The tile entity found by the world handle's c_ at the
            // truncated position is cached before it is cast to TileEntitySkull. Later calls for
            // the same key reuse it without asking the world again.
            new BukkitRunnable() {
                @Override
                public void run() {
                    TileEntity entity = cw.getHandle()
                            .c_(new BlockPosition((int) location.getX(), (int) location.getY(),
                                    (int) location.getZ()));

                    tileEntityStorage.put(location.toString(), entity);

                    TileEntitySkull skull = (TileEntitySkull) entity;

                    p.sendBlockChange(location, location.getBlock().getBlockData());

                    try {
                        sendPacket(p, skull.getClass().getMethod("d").invoke(skull));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.runTask(MonthlyCrate.getInstance());
        }
    }

    /**
     * Builds a dropped item holding an NMS copy of the stack, then calls a with Integer.MAX_VALUE
     * as a double. The item is not added to any world.
     */
    @Override
    public Object getEntityItem(Location location, ItemStack itemStack,
                                boolean noGravity, boolean customNameVisible) {

        if (debug) return null;

        EntityItem item = new EntityItem(((CraftWorld)location.getWorld()).getHandle(),
                location.getX(), location.getY(), location.getZ(),
                CraftItemStack.asNMSCopy(itemStack));

        item.a((double) Integer.MAX_VALUE);
        try {
            setCustomNameVisible(item, customNameVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name is set only when visibility was requested and the stack's meta has a display
        // name. That name is colourised through Common.colorize.
        if (customNameVisible && itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
            try {
                item.b(CraftChatMessage.fromStringOrNull(Common.colorize(itemStack.getItemMeta().getDisplayName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (noGravity) {
            item.g(true);
        }

        return item;
    }

    /**
     * Works on any NMS entity through p. Catching Throwable means a wrong argument type is printed
     * rather than thrown.
     */
    @Override
    public void setCustomNameVisible(Object item, boolean customNameVisible) {
        try {
            ((net.minecraft.world.entity.Entity)item).p(customNameVisible);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same layout as getSpawnPacket, but the type is always EntityTypes.au and the values come
     * from the item's Bukkit wrapper. The debug flag is not checked. A non-EntityItem argument
     * throws ClassCastException before the try.
     */
    @Override
    public Object getItemSpawnPacket(Object itemEntity) {

        EntityItem item = (EntityItem) itemEntity;
        CraftEntity entity = null;

        try {
            entity = (CraftEntity) item.getBukkitEntity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UUID uuid = entity.getUniqueId();
        int entityId = entity.getEntityId();
        Location location = entity.getLocation();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();

        EntityTypes entityType = EntityTypes.au;
        Vec3D vector = new Vec3D(0, 0, 0);
        int data = 0;

        return new PacketPlayOutSpawnEntity(entityId, uuid, x, y, z, yaw, pitch, entityType, data,
                vector, 0.0D);
    }

    /**
     * Destroy packet holding the single ID in a one-element array; null when the ID cannot be
     * read.
     */
    @Override
    public Object getItemDestroyPacket(Object itemEntity) {

        if (debug) return null;

        try {
            return new PacketPlayOutEntityDestroy(new int[]{getEntityID(itemEntity)});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Random velocity drawn anew on each call: X and Z from [-0.12, 0.12), Y from [0.17, 0.37). An
     * example draw is (0.05, 0.30, -0.11); the Y part is always positive.
     */
    @Override
    public Object getItemVelocityPacket(Object entity) {

        if (debug) return null;

        try {
            return new PacketPlayOutEntityVelocity(getEntityID(entity),
                    new Vec3D(ThreadLocalRandom.current().nextDouble(-0.12, 0.12),
                    ThreadLocalRandom.current().nextDouble(0.17, 0.37),
                    ThreadLocalRandom.current().nextDouble(-0.12, 0.12)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same packing logic as getPacketEntityMetadata, limited to EntityItem. The cast before the
     * try throws ClassCastException to the caller instead of falling back.
     */
    @Override
    public Object getItemMetaDataPacket(Object entity) {
        EntityItem nmsEntity = (EntityItem) entity;

        try {
            Object dataWatcher = nmsEntity.getClass().getMethod("aC").invoke(nmsEntity);
            List packedItems = null;

            // Tries the known names of the "pack all values" method in turn
            try {
                packedItems = (List) dataWatcher.getClass().getMethod("packAll").invoke(dataWatcher);
            } catch (NoSuchMethodException ignored) {
                try {
                    packedItems = (List) dataWatcher.getClass().getMethod("c").invoke(dataWatcher);
                } catch (NoSuchMethodException ignored1) {
                    try {
                        packedItems = (List) dataWatcher.getClass().getMethod("getNonDefaultValues").invoke(dataWatcher);
                    } catch (NoSuchMethodException ignored2) {
                    }
                }
            }

            if (packedItems == null) {
                packedItems = Collections.emptyList();
            }

            return new PacketPlayOutEntityMetadata(nmsEntity.getBukkitEntity().getEntityId(), packedItems);
        } catch (Throwable t) {
            t.printStackTrace();
            // Minimal fallback, so null is never returned
            return new PacketPlayOutEntityMetadata(nmsEntity.getBukkitEntity().getEntityId(),
                    Collections.emptyList());
        }
    }

    /**
     * Hands an NMS copy of the stack to the item's a method. Nothing is sent here, so a packet
     * must be built and sent afterwards.
     */
    @Override
    public void changeItemTypePacket(Object item, ItemStack itemStack) {

        if (debug) return;

        ((EntityItem)item).a(CraftItemStack.asNMSCopy(itemStack));
    }

    /**
     * Like teleport but for an EntityItem; any other type throws ClassCastException.
     */
    @Override
    public void teleportItem(Location location, Object item) {

        if (debug) return;

        ((EntityItem)item).a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    /**
     * Reads the ID from the entity's Bukkit wrapper. Every caller in this class wraps the call in
     * a try, so a non-NMS argument ends as a printed stack trace and a null packet.
     */
    private int getEntityID(Object entity) {

        if (debug) {
            net.minecraft.world.entity.Entity nmsEntity = (net.minecraft.world.entity.Entity) entity;
            System.out.println("7: + " + nmsEntity.getBukkitEntity().getType().toString());
            return 0;
        }

        return ((net.minecraft.world.entity.Entity) entity).getBukkitEntity().getEntityId();
    }

    /**
     * Passes allow to a, the same method the y-based armor-stand builder calls with true.
     */
    @Override
    public void setShowHands(Object entity, boolean allow) {

        if (debug) return;

        ((EntityArmorStand)entity).a(allow);
    }
}
