// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration (host stand-in, not the real server API).
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.representer.Represent;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration read from and written to YAML with SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    protected static final String COMMENT_PREFIX = "# ";
    protected static final String BLANK_CONFIG = "{}\n";

    private final DumperOptions yamlOptions = new DumperOptions();
    private final LoaderOptions loaderOptions = new LoaderOptions();
    private final Representer yamlRepresenter = new SectionRepresenter(yamlOptions);
    private final Yaml yaml;
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfiguration() {
        yamlOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yamlRepresenter.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
        // SafeConstructor builds only plain maps, lists and scalars, so maps tagged with "==" stay
        // ordinary sections; Bukkit's own constructor turns them into ConfigurationSerializable
        // objects.
        yaml = new Yaml(new SafeConstructor(loaderOptions), yamlRepresenter, yamlOptions, loaderOptions);
    }

    @Override
    public String saveToString() {
        // The indent is always 2, while Bukkit takes it from options().indent(), which these
        // options lack.
        yamlOptions.setIndent(2);
        yamlOptions.setWidth(Integer.MAX_VALUE);
        yamlOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        String header = buildHeader();
        String dump = yaml.dump(getValues(false));
        if (dump.equals(BLANK_CONFIG)) {
            dump = "";
        }
        return header + dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Map<?, ?> input;
        try {
            input = (Map<?, ?>) yaml.load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }

        map.clear();
        String header = parseHeader(contents);
        if (header.length() > 0) {
            options().header(header);
        }
        if (input != null) {
            convertMapsToSections(input, this);
        }
    }

    protected void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map) {
                convertMapsToSections((Map<?, ?>) value, section.createSection(key));
            } else {
                section.set(key, value);
            }
        }
    }

    /** The leading comment lines of the text, without their '#' prefix. */
    protected String parseHeader(String input) {
        String[] lines = input.split("\r?\n", -1);
        StringBuilder result = new StringBuilder();
        boolean readingHeader = true;
        boolean foundHeader = false;
        for (int i = 0; (i < lines.length) && readingHeader; i++) {
            String line = lines[i];
            if (line.startsWith("#")) {
                if (i > 0) {
                    result.append('\n');
                }
                if (line.length() > COMMENT_PREFIX.length()) {
                    result.append(line.substring(COMMENT_PREFIX.length()));
                }
                foundHeader = true;
            } else if (foundHeader && line.length() == 0) {
                result.append('\n');
            } else {
                readingHeader = false;
            }
        }
        return result.toString();
    }

    protected String buildHeader() {
        String header = options().header();
        // Here copyHeader(false) drops the header entirely; in Bukkit that flag only decides
        // whether a defaults file's header is used, and the configuration's own header is still
        // written.
        if (!options().copyHeader() || header == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String[] lines = header.split("\r?\n", -1);
        boolean startedHeader = false;
        for (int i = lines.length - 1; i >= 0; i--) {
            builder.insert(0, '\n');
            if (startedHeader || lines[i].length() != 0) {
                builder.insert(0, lines[i]);
                builder.insert(0, COMMENT_PREFIX);
                startedHeader = true;
            }
        }
        return builder.toString();
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            // Bukkit logs this failure at SEVERE through its logger rather than printing to
            // standard output.
            System.out.println("Cannot load configuration from stream");
            ex.printStackTrace();
        }
        return config;
    }

    /** Writes configuration sections as plain YAML maps. */
    private static final class SectionRepresenter extends Representer {

        SectionRepresenter(DumperOptions options) {
            super(options);
            // Only sections get a representer; Bukkit also writes ConfigurationSerializable
            // objects as tagged maps.
            this.multiRepresenters.put(ConfigurationSection.class, new RepresentSection());
        }

        private final class RepresentSection implements Represent {
            @Override
            public Node representData(Object data) {
                Map<String, Object> values = new LinkedHashMap<>(((ConfigurationSection) data).getValues(false));
                return SectionRepresenter.this.representMapping(
                        org.yaml.snakeyaml.nodes.Tag.MAP, values, DumperOptions.FlowStyle.BLOCK);
            }
        }
    }
}
