/*
 * Parses one stored location line into world, coordinates, crate name and facing by splitting on
 * ',' and then on the first '='. Parts may come in any order, and unknown names are ignored. The
 * key is cut from the raw text rather than rebuilt from the parsed values, so LocationHandler
 * matches on exactly what was written.
 */
package me.PM2.AdvancedCrates.locationHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;

/**
 * One entry of Locations.yml: "world=W,x=X,y=Y,z=Z,crate=NAME,direction=NORTH|SOUTH|EAST|WEST",
 * keyed by its part before ",crate=".
 */
public class LocationConfigInfo {

    private final String entry;
    private final String key;
    private String world;
    private double x;
    private double y;
    private double z;
    private String crateName;
    private String direction;

    public LocationConfigInfo(String entry) {
        this.entry = entry;
        // For "world=w,x=1,y=2,z=3,crate=Vote,direction=NORTH" the key is "world=w,x=1,y=2,z=3";
        // without ",crate=" indexOf gives -1 and substring throws, which is why LocationHandler
        // skips such lines.
        this.key = entry.substring(0, entry.indexOf(",crate="));
        for (String part : entry.split(",")) {
            // The limit of 2 keeps any later '=' in the value; a known name with no '=' has no
            // pair[1] and throws.
            String[] pair = part.split("=", 2);
            switch (pair[0]) {
                case "world": world = pair[1]; break;
                // A bad number throws NumberFormatException; a coordinate that is absent stays 0.
                case "x": x = Double.parseDouble(pair[1]); break;
                case "y": y = Double.parseDouble(pair[1]); break;
                case "z": z = Double.parseDouble(pair[1]); break;
                case "crate": crateName = pair[1]; break;
                case "direction": direction = pair[1]; break;
                default: break;
            }
        }
    }

    /**
     * The entry as written in the file.
     */
    public String getEntry() {
        return entry;
    }

    /**
     * "world=W,x=X,y=Y,z=Z", the text the listeners look up.
     */
    public String getKey() {
        return key;
    }

    public String getCrateName() {
        return crateName;
    }

    public BlockFace getDirection() {
        // valueOf needs the exact upper-case constant name and throws IllegalArgumentException for
        // any other text; an entry with no direction gives null.
        return direction == null ? null : BlockFace.valueOf(direction);
    }

    /**
     * The block's location (yaw and pitch 0).
     */
    public Location getLocation() {
        // Bukkit.getWorld gives null for a world that is not loaded, and the Location then has no
        // world.
        return new Location(Bukkit.getWorld(world), x, y, z);
    }
}
