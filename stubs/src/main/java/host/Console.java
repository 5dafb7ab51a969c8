// The host console standing in for a running server: loads the plug-in and reads one command a line.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_21_R6.CraftServer;
import org.bukkit.craftbukkit.v1_21_R6.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads console lines (see the table in the README): players join, chat, run commands, click
 * inventories and blocks; time passes only with tick/wait. Output: [to NAME], [packet to NAME],
 * [log], [open NAME], slot lines of show/inv, and [host]/[npc]/[error] lines of the host itself.
 */
public class Console {
    private final CraftServer server;
    private final Map<String, HostNPC> npcs = new HashMap<>();

    private Console(CraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        run(args, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Starts a fresh server with the plug-in, runs the lines until stop or end of input, then disables it. */
    public static void run(String[] args, BufferedReader in) throws Exception {
        File serverDir = new File(args.length > 0 ? args[0] : "server");
        CraftServer server = new CraftServer();
        // before the plug-in class loads: XSeries reads the server version once
        Bukkit.setServer(server);
        HandlerList.unregisterAll();
        PluginDescriptionFile description;
        try (InputStream stream = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(serverDir, "plugins/" + description.getName()));
        // as Bukkit does, the commands exist before onEnable so that getCommand works there
        server.registerCommands(plugin);
        try {
            plugin.setEnabled(true);
        } catch (Throwable ex) {
            // The message carries only the plug-in's name. Bukkit's JavaPluginLoader logs the full
            // name with the version and adds "(Is it up to date?)".
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
        }
        Console console = new Console(server);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("stop")) break;
            try {
                console.handle(line);
            } catch (Exception ex) {
                System.out.println("[error] " + line + ": " + ex);
                if (!(ex instanceof IllegalArgumentException || ex instanceof ArrayIndexOutOfBoundsException)) ex.printStackTrace();
            }
        }
        try {
            plugin.setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), ex);
        }
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private CraftPlayer player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return (CraftPlayer) p;
    }

    private void handle(String line) {
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            CraftPlayer p = player(line.substring(0, colon));
            String text = line.substring(colon + 2);
            if (text.startsWith("/")) server.dispatchCommand(p, text.substring(1));
            else chat(p, text);
            return;
        }
        String[] a = line.split(" +");
        switch (a[0]) {
            case "join": {
                CraftPlayer p = server.addPlayer(a[1]);
                if (a.length > 2 && a[2].equals("op")) p.setOp(true);
                call(new PlayerJoinEvent(p, ChatColor.YELLOW + p.getName() + " joined the game"));
                break;
            }
            case "perm":
                player(a[1]).addPermission(a[2]);
                break;
            case "click":
                click(player(a[1]), Integer.parseInt(a[2]), a.length > 3 && a[3].equals("shift"));
                break;
            case "drag":
                drag(player(a[1]), Integer.parseInt(a[2]), item(a, 3));
                break;
            case "put": {
                CraftPlayer p = player(a[1]);
                p.getOpenInventory().setCursor(item(a, 3));
                click(p, Integer.parseInt(a[2]), false);
                break;
            }
            case "close":
                player(a[1]).closeInventory();
                break;
            case "show":
                print(player(a[1]).getOpenInventory().getTopInventory());
                break;
            case "inv":
                print(player(a[1]).getInventory());
                break;
            case "give":
                player(a[1]).getInventory().addItem(item(a, 2));
                break;
            case "hold":
                player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                break;
            case "sneak":
                player(a[1]).setSneaking(a[2].equals("on"));
                break;
            case "gamemode":
                player(a[1]).setGameMode(GameMode.valueOf(a[2].toUpperCase()));
                break;
            case "tp":
                player(a[1]).teleport(new Location(server.getWorld(a[2]), num(a[3]), num(a[4]), num(a[5])));
                break;
            case "setblock":
                block(server.getWorld(a[1]), a, 2).setType(Material.valueOf(a[5].toUpperCase()));
                break;
            case "npc":
                npc(player(a[1]), a[2].equals("right"), block(server.getWorld(a[3]), a, 4));
                break;
            case "hit":
            case "rightclick": {
                CraftPlayer p = player(a[1]);
                ItemStack hand = p.getInventory().getItemInMainHand();
                call(new PlayerInteractEvent(p, a[0].equals("hit") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
                        empty(hand) ? null : hand, block(p.getWorld(), a, 2), BlockFace.UP));
                break;
            }
            case "swing":
                call(new PlayerAnimationEvent(player(a[1]), PlayerAnimationType.ARM_SWING));
                break;
            case "break": {
                CraftPlayer p = player(a[1]);
                Block block = block(p.getWorld(), a, 2);
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                call(event);
                // The block just turns to air. No items drop and no tool wears down, unlike a
                // server's survival break.
                if (!event.isCancelled()) block.setType(Material.AIR);
                System.out.println("[host] break " + (event.isCancelled() ? "cancelled" : "done"));
                break;
            }
            case "explode":
                explode(block(server.getWorld("world"), a, 1));
                break;
            case "place":
                place(player(a[1]), a);
                break;
            case "drop":
                drop(player(a[1]), Integer.parseInt(a[2]));
                break;
            case "quit": {
                CraftPlayer p = player(a[1]);
                if (p.getOpenInventory().getType() != InventoryType.CRAFTING) p.closeInventory();
                call(new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game"));
                server.removePlayer(p);
                break;
            }
            case "tick":
                ticks(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                break;
            case "wait":
                ticks((int) Math.round(num(a[1]) * 20));
                break;
            default:
                System.out.println("[error] unknown command: " + line);
        }
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) server.getScheduler().tick();
    }

    private void chat(CraftPlayer p, String text) {
        // The event is marked asynchronous but is fired here on the console thread in line order.
        // A real server fires it from a chat thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, p, text, new HashSet<>(server.getOnlinePlayers()));
        call(event);
        if (event.isCancelled()) return;
        String message = String.format(event.getFormat(), p.getName(), event.getMessage());
        server.getLogger().info(message);
        for (Player recipient : event.getRecipients()) recipient.sendMessage(message);
    }

    /** A left (or shift-left) click on a raw slot of the open view; the default result applies unless cancelled. */
    private void click(CraftPlayer p, int rawSlot, boolean shift) {
        InventoryView view = p.getOpenInventory();
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = view.getCursor();
        InventoryAction action;
        if (shift) {
            action = empty(current) ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        } else if (empty(cursor)) {
            action = empty(current) ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
        } else if (empty(current)) {
            action = InventoryAction.PLACE_ALL;
        } else if (current.isSimilar(cursor)) {
            int room = current.getMaxStackSize() - current.getAmount();
            action = room <= 0 ? InventoryAction.NOTHING : room >= cursor.getAmount() ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
        } else {
            action = InventoryAction.SWAP_WITH_CURSOR;
        }
        // Only CONTAINER or QUICKBAR slot types and only LEFT or SHIFT_LEFT clicks occur here. The
        // game also reports armour, crafting and result slots, and right, number-key and drop
        // clicks.
        SlotType type = rawSlot < view.getTopInventory().getSize() || view.convertSlot(rawSlot) > 8 ? SlotType.CONTAINER : SlotType.QUICKBAR;
        InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT, action);
        call(event);
        if (event.isCancelled()) return;
        current = view.getItem(rawSlot);
        switch (action) {
            case PICKUP_ALL:
                view.setCursor(current);
                view.setItem(rawSlot, null);
                break;
            case PLACE_ALL:
                if (empty(current)) view.setItem(rawSlot, cursor);
                else current.setAmount(current.getAmount() + cursor.getAmount());
                view.setCursor(null);
                break;
            case PLACE_SOME: {
                int moved = current.getMaxStackSize() - current.getAmount();
                current.setAmount(current.getMaxStackSize());
                cursor.setAmount(cursor.getAmount() - moved);
                break;
            }
            case SWAP_WITH_CURSOR:
                view.setItem(rawSlot, cursor);
                view.setCursor(current);
                break;
            case MOVE_TO_OTHER_INVENTORY: {
                // as the game does: into the top inventory, or into the player's hotbar 8..0 then rows 35..9;
                // without a container, between the hotbar and the rows
                int top = view.getTopInventory().getSize();
                int slot = view.convertSlot(rawSlot);
                List<Integer> targets = new ArrayList<>();
                if (rawSlot >= top && view.getType() != InventoryType.CRAFTING) {
                    for (int i = 0; i < top; i++) targets.add(i);
                } else {
                    if (rawSlot < top || slot > 8) for (int i = 8; i >= 0; i--) targets.add(top + 27 + i);
                    if (rawSlot < top || slot <= 8) for (int i = 35; i >= 9; i--) targets.add(top + i - 9);
                }
                view.setItem(rawSlot, moveInto(view, current, targets));
                break;
            }
            default:
        }
    }

    /** Merges the stack into similar stacks of the raw slots, then into the first empty one; returns what is left. */
    private static ItemStack moveInto(InventoryView view, ItemStack stack, List<Integer> rawSlots) {
        for (int raw : rawSlots) {
            ItemStack there = view.getItem(raw);
            if (empty(there) || !there.isSimilar(stack)) continue;
            int moved = Math.min(stack.getAmount(), there.getMaxStackSize() - there.getAmount());
            there.setAmount(there.getAmount() + Math.max(0, moved));
            stack.setAmount(stack.getAmount() - Math.max(0, moved));
            if (stack.getAmount() <= 0) return null;
        }
        for (int raw : rawSlots) {
            if (!empty(view.getItem(raw))) continue;
            view.setItem(raw, stack);
            return null;
        }
        return stack;
    }

    /** Drags an item from the cursor into one slot; it lands unless cancelled. */
    private void drag(CraftPlayer p, int rawSlot, ItemStack item) {
        InventoryView view = p.getOpenInventory();
        Map<Integer, ItemStack> slots = new HashMap<>();
        slots.put(rawSlot, item);
        // The dragged item comes from the line rather than from the cursor, which stays as it is.
        // The drag covers one slot, while in the game a drag spreads the cursor over every dragged
        // slot.
        InventoryDragEvent event = new InventoryDragEvent(view, null, item, false, slots);
        call(event);
        if (!event.isCancelled()) view.setItem(rawSlot, item);
    }

    private void npc(CraftPlayer p, boolean right, Block block) {
        Location at = block.getLocation();
        String key = at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ();
        // an NPC stands at the middle of the block; a click where none stands (any more) places a new one
        HostNPC npc = npcs.computeIfAbsent(key, k -> new HostNPC(at.clone().add(0.5, 0, 0.5), npcs, k));
        call(right ? new NPCRightClickEvent(npc, p) : new NPCLeftClickEvent(npc, p));
    }

    /** The non-air blocks within 2 blocks of the centre break, less those the listeners take out. */
    private void explode(Block centre) {
        List<Block> blocks = new ArrayList<>();
        Location c = centre.getLocation();
        // The blocks are a fixed 5 by 5 by 5 cube, and the event has no entity. The game's
        // explosion traces rays weighed by block resistance and names the exploding entity.
        for (int x = -2; x <= 2; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -2; z <= 2; z++) {
                    Block b = c.getWorld().getBlockAt(c.getBlockX() + x, c.getBlockY() + y, c.getBlockZ() + z);
                    if (b.getType() != Material.AIR) blocks.add(b);
                }
        EntityExplodeEvent event = new EntityExplodeEvent(null, c, blocks, 1.0f);
        call(event);
        for (Block b : event.blockList()) b.setType(Material.AIR);
        System.out.println("[host] explosion broke " + event.blockList().size() + " blocks");
    }

    /** Places the block held in the main hand; survival players use one item. */
    private void place(CraftPlayer p, String[] a) {
        ItemStack hand = p.getInventory().getItemInMainHand();
        if (empty(hand)) throw new IllegalArgumentException("nothing in hand");
        Block block = block(p.getWorld(), a, 2);
        Location l = block.getLocation();
        Block against = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ());
        // canBuild is always passed as true, and the new block takes only the item's material. A
        // server works out canBuild itself, for example from spawn protection.
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getState(), against, hand, p, true);
        call(event);
        if (!event.isCancelled()) {
            block.setType(hand.getType());
            if (p.getGameMode() != GameMode.CREATIVE) hand.setAmount(hand.getAmount() - 1);
            if (hand.getAmount() <= 0) p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
        }
        System.out.println("[host] place " + (event.isCancelled() ? "cancelled" : "done"));
    }

    /** Drops the stack of an inventory slot; a cancelled drop puts it back. */
    private void drop(CraftPlayer p, int slot) {
        ItemStack stack = p.getInventory().getItem(slot);
        if (empty(stack)) throw new IllegalArgumentException("slot " + slot + " is empty");
        p.getInventory().setItem(slot, null);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, p.getWorld().dropItem(p.getLocation(), stack));
        call(event);
        if (event.isCancelled()) p.getInventory().setItem(slot, stack);
        System.out.println("[host] drop " + (event.isCancelled() ? "cancelled" : "done"));
    }

    /** A slot a line: SLOT MATERIAL xAMOUNT "name" [lore] (colour codes dropped). */
    private static void print(Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (empty(item)) continue;
            ItemMeta meta = item.getItemMeta();
            String name = meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "";
            List<String> lore = meta != null && meta.getLore() != null ? meta.getLore() : List.of();
            System.out.println(LogPrinter.strip(i + " " + item.getType() + " x" + item.getAmount() + " \"" + name + "\" " + lore));
        }
    }

    /** MATERIAL [AMOUNT] [NAME...] from argument i on; the name may use &amp; colour codes. */
    private static ItemStack item(String[] a, int i) {
        int amount = a.length > i + 1 ? Integer.parseInt(a[i + 1]) : 1;
        ItemStack item = new ItemStack(Material.valueOf(a[i].toUpperCase()), amount);
        if (a.length > i + 2) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(a, i + 2, a.length))));
            item.setItemMeta(meta);
        }
        return item;
    }

    private static Block block(World world, String[] a, int i) {
        return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }
}
