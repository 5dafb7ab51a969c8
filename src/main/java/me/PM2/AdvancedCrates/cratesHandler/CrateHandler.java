package me.PM2.AdvancedCrates.cratesHandler;

import java.util.HashSet;

public class CrateHandler {

    private final HashSet<Crate> cratesSet = new HashSet<>();

    public Crate getCrate(String crateName) {
        // Linear, case-insensitive scan; returns null when no crate matches.
        return cratesSet.stream().filter(crateObject -> crateObject.getName().equalsIgnoreCase(crateName)).findFirst().orElse(null);
    }

    public void addCrate(Crate crateObject) {
        this.cratesSet.add(crateObject);
    }

    public void clearCrateData() {
        this.cratesSet.clear();
    }

    /**
     * The live set, not a copy.
     */
    public HashSet<Crate> getCratesSet() {
        return cratesSet;
    }

    public void removeCrate(Crate crateObject) {
        this.cratesSet.remove(crateObject);
    }
}
