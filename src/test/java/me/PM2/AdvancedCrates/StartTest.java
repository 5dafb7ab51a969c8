/*
 * Checks that the plug-in starts on an empty server folder, extracting config.yml, Messages.yml,
 * Locations.yml and Crates/Example.yml. It checks that a YAML file that fails to parse stops the
 * enable while leaving that file byte for byte as written. It also checks the /amc help pages and
 * who may open the editor.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in starts from plugin.yml, extracts its files, and answers /amc. */
class StartTest {

    @TempDir
    Path dir;

    @Test
    void enablesAndExtractsItsFiles() throws Exception {
        Host host = new Host(dir);
        String out = host.run("join Alex");
        assertFalse(out.contains("Exception"), out);
        for (String name : new String[] {"config.yml", "Messages.yml", "Locations.yml", "Crates/Example.yml"})
            assertTrue(Files.isRegularFile(host.file(name)), name);
        assertTrue(host.read("config.yml").contains("main_command"));
        // a malformed file is not loaded as empty and then saved over
        String broken = "main_command: amc\nfoo: [unclosed\n";
        Files.writeString(host.file("config.yml"), broken);
        // A run with no lines still starts and stops the host. The enable error must be logged and
        // the broken text kept.
        assertTrue(host.run().contains("Error occurred while enabling AdvancedCrates"));
        assertEquals(broken, host.read("config.yml"));
        // config.yml is restored, so the second failure can only come from Locations.yml.
        Files.writeString(host.file("config.yml"), "main_command: amc\n");
        Files.writeString(host.file("Locations.yml"), broken);
        assertTrue(host.run().contains("Error occurred while enabling AdvancedCrates"));
        assertEquals(broken, host.read("Locations.yml"));
    }

    @Test
    void amcHelpPagesAndEditPermission() throws Exception {
        // Sam is refused the editor until he is given AC.Admin; Alex gets it as op.
        String out = new Host(dir).run("join Alex op", "Alex: /amc help", "Alex: /amc help 2", "Alex: /amc edit",
                "join Sam", "Sam: /amc edit", "perm Sam AC.Admin", "Sam: /amc edit");
        assertTrue(out.contains("[to Alex] /amc edit - opens the crate editor"), out);
        assertTrue(out.contains("[to Alex] AdvancedCrates - help (2/2)"), out);
        assertTrue(out.contains("[open Alex] > Crates (54)"), out);
        assertTrue(out.contains("[to Sam] You do not have permission to do that."), out);
        assertTrue(out.contains("[open Sam] > Crates (54)"), out);
    }
}
