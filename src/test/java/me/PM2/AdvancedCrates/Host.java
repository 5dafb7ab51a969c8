package me.PM2.AdvancedCrates;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * Runs the console host with the plug-in over console lines, as the README's start command does, and returns what
 * it printed.
 */
final class Host {

    final Path dir;

    Host(Path dir) {
        this.dir = dir;
    }

    /** A file of the plug-in's data folder. */
    Path file(String name) {
        return dir.resolve("plugins/AdvancedCrates/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    /** Places the Example crate at world 10 64 10 (Locations.yml), before the start. */
    Host placeExample() throws IOException {
        Files.createDirectories(file(""));
        Files.writeString(file("Locations.yml"),
                "locations:\n- world=world,x=10.0,y=64.0,z=10.0,crate=Example,direction=NORTH\n");
        return this;
    }

    /** Writes Crates/NAME.yml as the jar's Example crate with each pair (from, to, …) replaced, before the start. */
    Host crate(String name, String... replace) throws IOException {
        String text = Files.readString(Path.of("src/main/resources/Crates/Example.yml"));
        for (int i = 0; i < replace.length; i += 2)
            text = text.replace(replace[i], replace[i + 1]);
        Files.createDirectories(file("Crates"));
        Files.writeString(file("Crates/" + name + ".yml"), text);
        return this;
    }

    /** How often part stands in out. */
    static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    /** Starts the host, runs the lines, stops it; returns everything it printed. */
    String run(String... lines) throws Exception {
        return run(new BufferedReader(new StringReader(String.join("\n", lines) + "\nstop\n")));
    }

    String run(BufferedReader in) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            host.Console.run(new String[] {dir.toString()}, in);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        out.print(printed);
        return printed;
    }
}
