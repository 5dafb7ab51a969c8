// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_21_R6.entity.CraftPlayer (host stand-in, not the real server).
package org.bukkit.craftbukkit.v1_21_R6.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_21_R6.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_21_R6.CraftServer;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_21_R6.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player of the console host. What the client would be shown is printed: chat as
 * {@code [to NAME] text} (colour codes stripped), an inventory that opens as
 * {@code [open NAME] <title> (<size>)}, block changes as {@code [packet to NAME] BlockChange{...}}.
 */
public class CraftPlayer implements Player {

    /** Entity ids of players; kept apart from the ids of NMS entities. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1_000_000);

    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final int entityId = NEXT_ID.getAndIncrement();
    private Location location;
    private final CraftInventoryPlayer inventory;
    private final CraftInventory crafting;
    private final CraftInventoryView craftingView;
    private InventoryView openView;
    private ItemStack cursor;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ServerPlayer handle;

    public CraftPlayer(CraftServer server, String name, Location spawn) {
        this.server = server;
        this.name = name;
        this.uuid = CraftOfflinePlayer.offlineUUID(name);
        this.location = spawn.clone();
        this.inventory = new CraftInventoryPlayer(this);
        this.crafting = new CraftInventory(this, 5, "Crafting", InventoryType.CRAFTING);
        this.craftingView = new CraftInventoryView(this, crafting, "Crafting");
    }

    public ServerPlayer getHandle() {
        if (handle == null) {
            handle = new ServerPlayer(this);
        }
        return handle;
    }

    /** Host helper: grants a permission. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    // ---- CommandSender ----

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    /** Operators have every permission; others those granted to them. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    // ---- OfflinePlayer ----

    /** As CraftBukkit: by UUID, so an object kept from before a rejoin is online again. */
    @Override
    public boolean isOnline() {
        return server.getPlayer(uuid) != null;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    // ---- Entity ----

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public double getEyeHeight() {
        return sneaking ? 1.27 : 1.62;
    }

    // ---- HumanEntity ----

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The open inventory's view, or the view of the player's own crafting grid when none is open. */
    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : craftingView;
    }

    /** Closes the open inventory (InventoryCloseEvent), then opens this one. */
    @Override
    public InventoryView openInventory(Inventory inv) {
        closeOpen();
        String title = inv instanceof CraftInventory ? ((CraftInventory) inv).getTitle() : inv.getType().getDefaultTitle();
        InventoryView view = new CraftInventoryView(this, inv, title);
        openView = view;
        inv.getViewers().add(this);
        System.out.println("[open " + name + "] " + ChatColor.stripColor(title) + " (" + inv.getSize() + ")");
        return view;
    }

    @Override
    public void closeInventory() {
        closeOpen();
    }

    /** Fires InventoryCloseEvent for the open view while it is still open, then closes it. */
    private void closeOpen() {
        InventoryView view = openView;
        if (view == null) {
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        if (openView == view) {
            openView = null;
        }
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    /** The item on the cursor, or an air stack when there is none. */
    @Override
    public ItemStack getItemOnCursor() {
        return cursor != null ? cursor : new ItemStack(Material.AIR, 0);
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        this.cursor = (item == null || item.getType().isAir()) ? null : item.clone();
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        this.gameMode = mode;
    }

    // ---- Player ----

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        this.sneaking = sneak;
    }

    @Override
    public void sendBlockChange(Location loc, Material material, byte data) {
        System.out.println("[packet to " + name + "] BlockChange{world=" + loc.getWorld().getName() + ", x="
                + loc.getBlockX() + ", y=" + loc.getBlockY() + ", z=" + loc.getBlockZ() + ", block=" + material
                + ", data=" + data + "}");
    }

    @Override
    public void sendBlockChange(Location loc, BlockData block) {
        System.out.println("[packet to " + name + "] BlockChange{world=" + loc.getWorld().getName() + ", x="
                + loc.getBlockX() + ", y=" + loc.getBlockY() + ", z=" + loc.getBlockZ() + ", block="
                + block.getMaterial() + "}");
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
