/*
 * Holds one player's session state for the crate plugin: key counts per crate, the crate and menu
 * they are in, claim-menu reward lists, reroll and cooldown counters, and a messages toggle. Key
 * counts start at zero for every name in MonthlyCrate.CrateNames and are read back with a zero
 * default, so an unknown crate id reads as no keys. Opening a crate takes two steps: openCrate or
 * setOpenCrate sets the crate, then setOpeningCrate(true, location) registers the player at that
 * location on it. closeCrate clears both the crate and the virtual-crate flag.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData {
    private final MonthlyCrate instance;
    /**
     * Resolved once in the constructor from the uuid; Bukkit.getPlayer returns null when that
     * player is not online, so this can stay null for the life of the object.
     */
    private final Player pl;
    /**
     * Maps crate id to key count. Replacing the map through setKeyData drops the zero seeding done
     * in the constructor.
     */
    private HashMap<String, Integer> keyData = new HashMap<>();
    private boolean isOpeningCrate = false;
    private Crate openCrate = null;
    private boolean isInCratesClaimMenu = false;
    private boolean isInCratesClaimMenuRewardList = false;
    private List<Reward> cratesClaimRewardList = new ArrayList<>();
    private boolean inRewardMenu = false;
    private DisplayPage lastPage;
    /**
     * Only stored and returned here; its unit and meaning come from the callers that set and read
     * it.
     */
    private long nextPageInventoryCloseGrace = 0;
    private boolean deleteCrate = false;
    private boolean useVirtualCrate = false;
    private final boolean confirming = false;
    private long cmdCooldown = 0L;
    private Menu openMenu = null;
    private Menu lastOpenMenu = null;
    private int rerolledAmount = 0;
    private Location latestOpenCrateLocation = null;
    private final String uuid;
    private boolean disabledMessages = false;

    /**
     * The uuid string must be in standard UUID form, since UUID.fromString throws
     * IllegalArgumentException otherwise.
     */
    public PlayerData(MonthlyCrate instance, String uuid){
        this.instance = instance;
        this.uuid = uuid;
        pl = Bukkit.getPlayer(UUID.fromString(uuid));
        MonthlyCrate.CrateNames.forEach(s -> keyData.put(s, 0));
    }

    public void remove(int delay){
    }

    public boolean isConfirming() {
        return confirming;
    }

    public boolean isInCrate() {
        return this.openCrate != null;
    }

    public boolean isDeleteCrate() {
        return deleteCrate;
    }

    public void setDeleteCrate(boolean deleteCrate) {
        this.deleteCrate = deleteCrate;
    }

    public void openCrate(Crate crate){
        this.openCrate = crate;
    }
    public void closeCrate(){
        // Resetting the virtual flag here means the next crate opened is treated as non-virtual
        // unless setUseVirtualCrate is called again.
        this.openCrate = null;
        this.useVirtualCrate = false;
    }

    public Crate getOpenCrate() {
        return openCrate;
    }

    public void setOpenCrate(Crate openCrate) {
        this.openCrate = openCrate;
    }

    public boolean isInRewardMenu() {
        return inRewardMenu;
    }

    public void setInRewardMenu(boolean inRewardMenu) {
        this.inRewardMenu = inRewardMenu;
    }

    public Player getPlayer(){
        return this.pl;
    }

    public String getId(){
        return this.uuid;
    }

    public MonthlyCrate getInstance() {
        return instance;
    }

    public long getCmdCooldown() {
        return cmdCooldown;
    }

    public void setCmdCooldown(long cmdCooldown) {
        this.cmdCooldown = cmdCooldown;
    }

    public Menu getOpenMenu() {
        return openMenu;
    }

    /**
     * Passing null marks the player as out of any menu, while lastOpenMenu keeps the previous
     * non-null menu so callers can still reach it.
     */
    public void setOpenMenu(Menu openMenu) {
        this.openMenu = openMenu;
        if(openMenu != null){
            this.lastOpenMenu = openMenu;
        }
    }

    public boolean isInOpenMenu(){
        return this.openMenu != null;
    }

    public Menu getLastOpenMenu() {
        return lastOpenMenu;
    }

    public boolean isUseVirtualCrate() {
        return useVirtualCrate;
    }

    public void setUseVirtualCrate(boolean useVirtualCrate) {
        this.useVirtualCrate = useVirtualCrate;
    }

    public DisplayPage getLastPage() {
        return lastPage;
    }

    public void setLastPage(DisplayPage lastPage) {
        this.lastPage = lastPage;
    }

    public void setKeyAmount(String crateId, int amount){
        keyData.put(crateId, amount);
    }

    public long getNextPageInventoryCloseGrace() {
        return nextPageInventoryCloseGrace;
    }

    public void setNextPageInventoryCloseGrace(long nextPageInventoryCloseGrace) {
        this.nextPageInventoryCloseGrace = nextPageInventoryCloseGrace;
    }

    public boolean isInCratesClaimMenu() {
        return isInCratesClaimMenu;
    }

    public void setInCratesClaimMenu(boolean inCratesClaimMenu) {
        isInCratesClaimMenu = inCratesClaimMenu;
    }

    public HashMap<String, Integer> getKeyData() {
        return keyData;
    }

    public void setKeyData(HashMap<String, Integer> keyData) {
        this.keyData = keyData;
    }

    /**
     * Returns 0 for ids with no entry, so a crate added after this object was built reads as zero
     * keys.
     */
    public int getKeyAmount(String identifier){
        if(!keyData.containsKey(identifier))
            return 0;
        return keyData.get(identifier);
    }

    /**
     * True when at least one crate has a positive count. For example, {a=0, b=2} gives true, while
     * all zeros or an empty map give false.
     */
    public boolean hasKeysToSave(){
        return keyData.values().stream().anyMatch(integer -> integer > 0);
    }

    public boolean isOpeningCrate() {
        return isOpeningCrate;
    }

    /**
     * The flag is always stored, but the crate is told only when a location is given and the
     * player was online at construction. With true, the open crate must already be set; with
     * false, a null open crate is skipped.
     */
    public void setOpeningCrate(boolean isOpeningCrate, Location location) {
        this.isOpeningCrate = isOpeningCrate;
        if(location == null) return;
        if(pl == null) return;
        if(isOpeningCrate)
            getOpenCrate().addPlayerOpeningCrate(pl, location);
        else if(getOpenCrate() != null)
            getOpenCrate().removePlayerOpeningCrate(pl, location);
    }

    public int getRerolledAmount() {
        return rerolledAmount;
    }

    public void setRerolledAmount(int rerolledAmount) {
        this.rerolledAmount = rerolledAmount;
    }

    public Location getLatestOpenCrateLocation() {
        return latestOpenCrateLocation;
    }

    public void setLatestOpenCrateLocation(Location latestOpenCrateLocation) {
        this.latestOpenCrateLocation = latestOpenCrateLocation;
    }

    public boolean isInCratesClaimMenuRewardList() {
        return isInCratesClaimMenuRewardList;
    }

    public void setInCratesClaimMenuRewardList(boolean inCratesClaimMenuRewardList) {
        isInCratesClaimMenuRewardList = inCratesClaimMenuRewardList;
    }

    public List<Reward> getCratesClaimRewardList() {
        return cratesClaimRewardList;
    }

    public void setCratesClaimRewardList(List<Reward> cratesClaimRewardList) {
        this.cratesClaimRewardList = cratesClaimRewardList;
    }

    public boolean isDisabledMessages() {
        return disabledMessages;
    }

    public void setDisabledMessages(boolean disabledMessages) {
        this.disabledMessages = disabledMessages;
    }
}
