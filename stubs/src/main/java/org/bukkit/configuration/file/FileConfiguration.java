// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration (host stand-in, not the real server API).
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/**
 * Unlike Bukkit, this class has no save(String), load(String) or options(), so options are only
 * reachable through YamlConfiguration.
 */
public abstract class FileConfiguration extends MemoryConfiguration {

    public FileConfiguration() {
    }

    public void save(File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String data = saveToString();
        try (Writer writer = new OutputStreamWriter(new java.io.FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(data);
        }
    }

    public abstract String saveToString();

    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        final FileInputStream stream = new FileInputStream(file);
        load(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader input = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader)) {
            String line;
            while ((line = input.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
        }
        loadFromString(builder.toString());
    }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
