/*
 * Drives a scripted server through Host with lines such as joins, chat and inventory clicks, then
 * checks the returned output and the YAML files under the test folder. The tests cover saving and
 * reloading through the editor, renaming with its two refusals, deletion behind a confirming
 * second click, how reward chances become shown percentages, and which of ItemBuilder's four match
 * flags decide whether a held item counts as the key.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cryptomorin.xseries.XMaterial;

import java.nio.file.Files;
import java.nio.file.Path;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Crates load, save, rename, delete; reward percentages; key matching. */
class CratesTest {

    @TempDir
    Path dir;

    static final String EDIT = "Alex: /amc edit";

    /**
     * The strings are read in pairs: a text of the Example crate file followed by what it becomes,
     * so the round-trip test passes one pair and the percentage test two.
     */
    Host example(String... replace) throws Exception {
        return new Host(dir).crate("Example", replace);
    }

    @Test
    void saveLoadRoundTripAndReload() throws Exception {
        Host host = example("name: '&aExample Key'", "name: '&aExample Key'\n  lore: [a]\n  enchants: {KNOCKBACK: 1}\n"
                + "  glow: true\n  nbt: [{key: k, value: 2}]");
        // Going by the assertions, slots 33 and 49 lead to a chat prompt whose answer lands in the
        // file as '- Hello there'; the tick follows the chat line just as EditorTest's say helper
        // adds one.
        String out = host.run("join Alex op", EDIT, "click Alex 0", "click Alex 33", "click Alex 49",
                "Alex: Hello there", "tick", "click Alex 45", "click Alex 0");
        assertTrue(out.contains("[to Alex] Saved the file!"), out);
        String saved = host.read("Crates/Example.yml");
        for (String s : new String[] {"- Hello there", "KNOCKBACK: 1", "glow: true", "key: k", "value: 2", "iron:"})
            assertTrue(saved.contains(s), s);
        out = host.run("join Alex op", EDIT, "click Alex 0", "click Alex 0", "click Alex 33", "show Alex",
                "click Alex 45", "click Alex 9");
        assertTrue(out.contains("2 OAK_SIGN x1 \"Hello there\""), out);
        // Loading and saving again without edits must leave the file byte for byte the same, and
        // the closing click on slot 9 gives the reload message.
        assertEquals(saved, host.read("Crates/Example.yml"));
        assertTrue(out.contains("[to Alex] [AC] The plugin has been reloaded."), out);
    }

    @Test
    void renameDoneAndRefused() throws Exception {
        Host host = example();
        // A crate file named Other makes the lower-case 'other' a taken name, so the existing-name
        // check is expected to ignore case.
        Files.writeString(host.file("Crates/Other.yml"), "animation: Round\n");
        String[] rename = {EDIT, "click Alex 0", "click Alex 8"};
        // Three tries through the same prompt: 'my crate' has a space, 'other' is taken, and only
        // 'Vote2' is accepted.
        String out = host.run("join Alex op", rename[0], rename[1], rename[2], "Alex: my crate", "tick",
                rename[0], rename[1], rename[2], "Alex: other", "tick", rename[0], rename[1], rename[2], "Alex: Vote2",
                "tick", EDIT, "show Alex");
        assertTrue(out.contains("[to Alex] my crate is not alphanumeric"), out);
        assertTrue(out.contains("crate name other already exists"), out);
        assertTrue(out.contains("[to Alex] Successfully renamed Example to Vote2"), out);
        assertTrue(out.contains("1 CHEST x1 \"Vote2\""), out);
        assertTrue(host.read("Crates/Vote2.yml").contains("Example Blade"));
        assertFalse(Files.exists(host.file("Crates/Example.yml")));
    }

    @Test
    void deleteAsksToConfirmFirst() throws Exception {
        Host host = new Host(dir);
        // The first click on slot 44 only turns the button into CONFIRM DELETE; the second click
        // deletes the file.
        String out = host.run("join Alex op", EDIT, "click Alex 0", "click Alex 44", "show Alex", "click Alex 44",
                EDIT, "show Alex");
        assertTrue(out.contains("44 RED_DYE x1 \"CONFIRM DELETE\""), out);
        assertTrue(out.contains("[to Alex] Successfully deleted file on path " + host.file("Crates/Example.yml")), out);
        assertFalse(Files.exists(host.file("Crates/Example.yml")));
        assertFalse(out.contains("0 CHEST x1 \"Example\""), out);
    }

    @Test
    void rewardPercentageIsOverItsOwnList() throws Exception {
        String out = example("chance: 20.0", "chance: 10.0", "chance: 100.0", "chance: 100.0\n    preview-lore: ['%percentage%']")
                .placeExample().run("join Alex", "npc Alex left world 10 64 10", "show Alex");
        // Worked numbers: 11.11111111111111 is 10/90 and 55.55555555555556 is 50/90, so that list
        // sums to 90 after the edit, while Example Blade, whose preview-lore is only %percentage%,
        // shows 100.0 for a list summing to 100.
        assertTrue(out.contains("\"Three Diamonds\" [Chance: 11.11111111111111%]"), out);
        assertTrue(out.contains("\"16 Iron Ingots\" [Chance: 55.55555555555556%]"), out);
        assertTrue(out.contains("\"Example Blade\" [100.0]"), out);
    }

    @Test
    void keyMatchesByEachFlag() throws Exception {
        Bukkit.setServer(new org.bukkit.craftbukkit.v1_21_R6.CraftServer());
        String[] parts = {"name: '&aKey'\n", "lore: [a]\n", "enchants: {KNOCKBACK: 1}\n", "nbt: [{key: k, value: v}]\n"};
        ItemBuilder key = item(String.join("", parts));
        // Flags run name, lore, enchants, nbt; with part i left off the held item, the match must
        // pass with every flag but i set and fail with only i set, e.g. for i = 1 the hook has no
        // lore, so checking name, enchants and nbt passes while checking lore alone fails.
        for (int i = 0; i < 4; i++) {
            String[] less = parts.clone();
            less[i] = "";
            ItemStack held = item(String.join("", less)).getItem();
            assertTrue(key.keyMatchesToStack(held, i != 0, i != 1, i != 2, i != 3), parts[i]);
            assertFalse(key.keyMatchesToStack(held, i == 0, i == 1, i == 2, i == 3), parts[i]);
        }
        // Only the material differs from the key here, and with all four checks off the match
        // still fails.
        assertFalse(key.keyMatchesToStack(new ItemBuilder(XMaterial.STICK).getItem(), false, false, false, false));
    }

    static ItemBuilder item(String yaml) throws Exception {
        YamlConfiguration section = new YamlConfiguration();
        section.loadFromString("material: TRIPWIRE_HOOK\n" + yaml);
        return ItemBuilder.load(section);
    }
}
