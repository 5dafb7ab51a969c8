/*
 * Reads the "locations" list once, at construction, into an insertion-ordered map. A later line
 * with the same key replaces the earlier value but keeps the earlier position. Lookups use the map
 * only, while removal changes both the map and the file, so the two stay in step.
 */
package me.PM2.AdvancedCrates.locationHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.files.FileHandler;

/**
 * The placed crates of Locations.yml ("locations" list), keyed by "world=W,x=X,y=Y,z=Z".
 */
public class LocationHandler {

    private final FileHandler locationConfig;
    private final Map<String, LocationConfigInfo> locations = new LinkedHashMap<>();

    public LocationHandler(FileHandler locationConfig) {
        this.locationConfig = locationConfig;
        for (String entry : locationConfig.getStringList("locations")) {
            // Lines without ",crate=" would make LocationConfigInfo throw, so they are skipped
            // here.
            if (!entry.contains(",crate="))
                continue;
            LocationConfigInfo info = new LocationConfigInfo(entry);
            locations.put(info.getKey(), info);
        }
    }

    public LocationConfigInfo getLocationInfo(String key) {
        return locations.get(key);
    }

    /**
     * Forgets the entry and takes it out of the file's list, saving the file.
     */
    public void removeLocation(LocationConfigInfo info) {
        if (info == null)
            return;
        locations.remove(info.getKey());
        List<String> entries = new ArrayList<>(locationConfig.getStringList("locations"));
        // The list is read again from the file rather than rebuilt from the map, so lines skipped
        // at load stay; only the first string equal to the entry goes.
        entries.remove(info.getEntry());
        locationConfig.set("locations", entries);
        locationConfig.save();
    }

    public List<LocationConfigInfo> getLocations() {
        // A new list each call, so callers cannot change the map through it.
        return new ArrayList<>(locations.values());
    }
}
