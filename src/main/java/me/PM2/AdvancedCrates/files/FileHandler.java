package me.PM2.AdvancedCrates.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file under the plug-in's data folder. A missing file is copied from the jar resource of
 * the same path, or created empty when the jar has none.
 */
public class FileHandler extends YamlConfiguration {

    private final File dataFile;

    public FileHandler(String path) {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        this.dataFile = new File(plugin.getDataFolder(), path);
        try {
            if (!dataFile.exists()) {
                dataFile.getParentFile().mkdirs();
                try (InputStream resource = plugin.getResource(path)) {
                    if (resource != null)
                        Files.copy(resource, dataFile.toPath());
                    else
                        dataFile.createNewFile();
                }
            }
            load(dataFile);
        } catch (Exception e) {
            // Thrown, so a file that cannot be read is not left empty and then saved over.
            throw new IllegalStateException("Failed to load " + dataFile, e);
        }
    }

    public void save() {
        try {
            save(dataFile);
        } catch (IOException e) {
            System.out.println("Failed to save " + dataFile);
            e.printStackTrace();
        }
    }

    public File getDataFile() {
        return dataFile;
    }
}
