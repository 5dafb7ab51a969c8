/*
 * Starts and stops the crate plug-in and keeps its shared state in static fields that other
 * classes read through the static getters. onEnable resets that state and calls load(), which
 * reads config.yml, Messages.yml and Locations.yml and then builds one Crate per file in the
 * Crates folder. It then creates the player data manager, registers the listeners and the /amc
 * executor, and sends hologram packets to the players already online. reload() first destroys
 * every player's crate holograms and then runs the same load-and-send steps. openCrate draws the
 * rewards and either hands them out at once or through an AnimationHandler.
 */
package me.PM2.AdvancedCrates;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.animations.utils.AnimationHandler;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.files.FileHandler;
import me.PM2.AdvancedCrates.gui.CratesMenu;
import me.PM2.AdvancedCrates.listeners.ChatListener;
import me.PM2.AdvancedCrates.listeners.CrateHitListener;
import me.PM2.AdvancedCrates.listeners.CrateOpenEventListener;
import me.PM2.AdvancedCrates.listeners.InventoryActionListener;
import me.PM2.AdvancedCrates.listeners.NPCEventListener;
import me.PM2.AdvancedCrates.localevents.CrateOpenEvent;
import me.PM2.AdvancedCrates.locationHandler.LocationHandler;
import me.PM2.AdvancedCrates.playerHandler.PlayerDataManager;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: loads config.yml, Messages.yml, Locations.yml and the crates of the
 * Crates folder, registers the listeners and runs the /amc command.
 */
public class MonthlyCrate extends JavaPlugin {

    /**
     * Set only in onEnable; openCrate and getInstance() depend on it, so both see null before the
     * plug-in is enabled.
     */
    private static MonthlyCrate instance;

    /** config.yml values with their YAML types (Boolean, Integer, Double, String). */
    public static Map<String, Object> defaultConfig = new LinkedHashMap<>();
    /** Names of the loaded crates (file names without .yml). */
    public static List<String> CrateNames = new ArrayList<>();
    /** Crate blocks that are being opened. */
    public static Set<Location> CratesLocationsWithoutPackets = new HashSet<>();
    /** Locations.yml */
    public static FileHandler LocationConfig;
    /** Config key Lightning_silent, read at load and reload. */
    public static boolean lightningSilent;

    /**
     * Replaced in onEnable and emptied in place by reload(), so the static getter always returns
     * the handler the current load filled.
     */
    private static CrateHandler cratesHandler = new CrateHandler();
    /**
     * Rebuilt by every load() around the freshly read Locations.yml handler.
     */
    private static LocationHandler locationHandler;

    /**
     * Non-list values of Messages.yml, each stored as its String.valueOf text; for example, a YAML
     * number 5 is stored as "5".
     */
    private final Map<String, Object> messages = new LinkedHashMap<>();
    /**
     * List values of Messages.yml; onCommand reads the Help_Command and Help_Command2 pages from
     * here.
     */
    private final Map<String, List<String>> messagesList = new LinkedHashMap<>();
    private PlayerDataManager playerDataManager;
    /**
     * AnimationHandler adds one helper when a Contraband opening starts and removes it when that
     * opening finishes.
     */
    private final List<RepeatingTaskHelper> contrabandBlockProtection = new ArrayList<>();

    @Override
    public void onEnable() {
        // Assigned before load() and before the listeners are built, so getInstance() returns this
        // plug-in from then on.
        instance = this;
        // Static state is set afresh: a JVM may enable the plug-in more than once.
        defaultConfig = new LinkedHashMap<>();
        CrateNames = new ArrayList<>();
        CratesLocationsWithoutPackets = new HashSet<>();
        cratesHandler = new CrateHandler();

        // Must run before sendHolograms(), which needs the crates and the location handler that
        // load() creates.
        load();

        playerDataManager = new PlayerDataManager();

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ChatListener(this), this);
        pm.registerEvents(new InventoryActionListener(this), this);
        pm.registerEvents(new CrateHitListener(this), this);
        pm.registerEvents(new NPCEventListener(this), this);
        pm.registerEvents(new CrateOpenEventListener(), this);

        // Bukkit's getCommand returns null when plugin.yml doesn't declare "amc", and this call
        // then throws.
        getCommand("amc").setExecutor(this);

        // Only covers players who are online at enable time.
        sendHolograms();
    }

    /**
     * Reads config.yml, Messages.yml, Locations.yml and the crates again. The holograms of the old
     * crates are taken away from online players and those of the new crates are sent.
     */
    public void reload() {
        // The destroy packets go out while the old Crate objects still exist, because afterwards
        // their hologram maps are gone. A player only gets a destroy packet for locations in their
        // own world. For every crate, that player's hologram record is then dropped.
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (Crate crate : cratesHandler.getCratesSet()) {
                for (Location loc : crate.getPlacedLocations()) {
                    if (loc.getWorld() == p.getWorld())
                        crate.getHolograms(p.getUniqueId(), loc).forEach(hologram -> crate.getHandler().sendPacket(p, hologram.getDestroyPacket()));
                }
                crate.removeUUIDforHolograms(p.getUniqueId());
            }
        }
        // The collections are cleared in place, so maps already handed out by getMessages and
        // getMessagesList still point at the live data after reload.
        defaultConfig.clear();
        messages.clear();
        messagesList.clear();
        CrateNames.clear();
        cratesHandler.clearCrateData();

        load();
        sendHolograms();
    }

    private void load() {
        SimpleConfig mainConfig = new SimpleConfig("config.yml");
        defaultConfig.putAll(readValues(mainConfig, "config.yml"));
        // The value must be a YAML boolean. A missing key gives null, and the unboxing cast then
        // throws.
        lightningSilent = (boolean) defaultConfig.get("Lightning_silent");

        SimpleConfig messagesConfig = new SimpleConfig("Messages.yml");
        // A list entry is copied through getStringList into messagesList, and every other value
        // becomes a String in messages.
        for (Map.Entry<String, Object> entry : readValues(messagesConfig, "Messages.yml").entrySet()) {
            if (entry.getValue() instanceof List)
                messagesList.put(entry.getKey(), new ArrayList<>(messagesConfig.getStringList(entry.getKey())));
            else
                messages.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        LocationConfig = new FileHandler("Locations.yml");
        locationHandler = new LocationHandler(LocationConfig);

        loadCrates();
    }

    /**
     * The top-level values of the file; keys only the jar copy has are filled in from it.
     */
    private Map<String, Object> readValues(SimpleConfig config, String resource) {
        // Keys from the jar copy come first, then keys found only on disk. The set drops
        // duplicates, and every value is read from the disk config. For example, jar keys a, b and
        // disk keys b, c give a, b, c in that order.
        Set<String> keys = new LinkedHashSet<>();
        // getResource returns null when the jar lacks the file, and then only the disk keys are
        // used.
        InputStream inbuilt = getResource(resource);
        if (inbuilt != null)
            keys.addAll(YamlConfiguration.loadConfiguration(new InputStreamReader(inbuilt, StandardCharsets.UTF_8)).getKeys(false));
        keys.addAll(config.getKeys(false));

        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : keys)
            values.put(key, config.get(key));
        return values;
    }

    /**
     * Loads one crate per Crates/<name>.yml; Crates/Example.yml is extracted when there is none.
     */
    private void loadCrates() {
        File folder = new File(getDataFolder(), "Crates");
        // listFiles returns null when the folder is missing or is not a directory, and an empty
        // array when it holds no .yml file.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null || files.length == 0) {
            new SimpleConfig("Crates/Example.yml");
            // The folder is listed again after the SimpleConfig constructor has written
            // Example.yml.
            files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        }
        // Sorted by path, so CrateNames and the crates load in file-name order.
        Arrays.sort(files);

        for (File file : files) {
            // Removes the extension; for example, "Summer.yml" gives the crate name "Summer".
            String name = file.getName().substring(0, file.getName().length() - ".yml".length());
            CrateNames.add(name);
            cratesHandler.addCrate(new Crate(this, new SimpleConfig("Crates/" + file.getName(), false), name));
        }
    }

    private void sendHolograms() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (Crate crate : cratesHandler.getCratesSet())
                crate.sendHolograms(p);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments or "help", the second argument picks the page only when it is exactly
        // "2". So "/amc help 2" shows Help_Command2, while "/amc help 3" shows Help_Command.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            String page = args.length > 1 && args[1].equals("2") ? "Help_Command2" : "Help_Command";
            for (String line : messagesList.get(page))
                Common.tell(sender, line.replace("%main_command%", (String) defaultConfig.get("main_command")));
            return true;
        }

        if (args[0].equalsIgnoreCase("edit")) {
            if (!(sender instanceof Player)) {
                Common.tell(sender, "&cOnly players can use the editor.");
                return true;
            }
            Player player = (Player) sender;
            // Either being op or holding AC.Admin is enough.
            if (!player.isOp() && !player.hasPermission("AC.Admin")) {
                Common.tell(player, (String) messages.get("No_Permission"));
                return true;
            }
            new CratesMenu(this, player, null).open();
            return true;
        }
        // Returning false makes Bukkit show the command's usage text for any other sub-command.
        return false;
    }

    /**
     * Draws the rewards and gives them at once for NoAnimation or a sneaking shift-insta-open,
     * otherwise plays the animation that gives them at its end.
     */
    public static void openCrate(Location loc, Player p, String crateName) {
        Crate crate = getCratesHandler().getCrate(crateName);
        // The event is fired before the rewards are drawn and carries the crate's item.
        Bukkit.getPluginManager().callEvent(new CrateOpenEvent(p, crate.getCrate().getItem()));

        List<Reward> rewards = AnimationHandler.drawRewards(crate);
        // NoAnimation, or a sneaking player on a crate with shift-insta-open, hands out the
        // rewards in this same call. Every other animation gives them when its timer ends.
        if (crate.getAnimation().equalsIgnoreCase("NoAnimation") || (p.isSneaking() && crate.isShiftInstaOpen())) {
            AnimationHandler.endOpening(instance, crate, loc, p, rewards);
            return;
        }
        new AnimationHandler(instance, crate, loc, p, rewards).start();
    }

    public static MonthlyCrate getInstance() {
        return instance;
    }

    public static CrateHandler getCratesHandler() {
        return cratesHandler;
    }

    public static LocationHandler getLocationHandler() {
        return locationHandler;
    }

    public static boolean isLightningSilent() {
        return lightningSilent;
    }

    public Map<String, Object> getMessages() {
        return messages;
    }

    public Map<String, List<String>> getMessagesList() {
        return messagesList;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    /**
     * The live list shared with AnimationHandler, which adds a helper when a Contraband opening
     * starts and removes it when the opening finishes.
     */
    public List<RepeatingTaskHelper> getContrabandBlockProtection() {
        return contrabandBlockProtection;
    }
}
