/*
 * Walks the /amc edit menus as player Alex and checks the output text and the saved YAML files.
 * Click lines come from c and chat answers from say, and edit puts the join and the command in
 * front of them. edit also fails any test whose output holds "Exception" or "[error]", and has
 * checks that expected pieces occur in order. Because of that ordering, most assertions also fix
 * the order in which menus open and messages appear.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor screens, driven from /amc edit by clicks and chat. */
class EditorTest {

    @TempDir
    Path dir;
    Host host;

    @BeforeEach
    void setUp() {
        host = new Host(dir);
    }

    /**
     * Each argument may hold several script lines joined by newlines, as c and say return them;
     * all go to one host.run call after the two opening lines.
     */
    private String edit(String... lines) throws Exception {
        String[] all = new String[lines.length + 2];
        all[0] = "join Alex op";
        all[1] = "Alex: /amc edit";
        System.arraycopy(lines, 0, all, 2, lines.length);
        String out = host.run(all);
        assertFalse(out.contains("Exception") || out.contains("[error]"), out);
        return out;
    }

    /**
     * e.g. c(0, 45) gives "click Alex 0\nclick Alex 45", substring(1) dropping the leading
     * newline; at least one slot is needed, as with none substring(1) on the empty builder throws.
     */
    private static String c(int... slots) {
        StringBuilder b = new StringBuilder();
        for (int s : slots) b.append("\nclick Alex ").append(s);
        return b.substring(1);
    }

    private static String say(String text) {
        return "Alex: " + text + "\ntick";
    }

    /** The parts, each found after the one before. */
    private static void has(String out, String... parts) {
        // at is not moved past a match, so two equal parts may match the same spot: has(out, "a",
        // "a") passes on a single "a".
        int at = 0;
        for (String p : parts) {
            at = out.indexOf(p, at);
            assertTrue(at >= 0, p + "\n" + out);
        }
    }

    /**
     * Empty from and to change nothing, which the first test uses to add a second crate, Zeta,
     * beside Example.
     */
    private void crate(String name, String from, String to) throws IOException {
        host.crate(name, from, to);
    }

    private String example() throws IOException {
        return host.read("Crates/Example.yml");
    }

    @Test
    void cratesMenuListsOpensAndSaves() throws Exception {
        crate("Example", "", "");
        crate("Zeta", "", "");
        String out = edit("show Alex", c(0, 45, 80, 40, 4, 0, 36, 48, 2, 0, 49, 0, 50));
        // No click in this run may reload the plugin or start a chat prompt.
        assertFalse(out.contains("reloaded") || out.contains("Type the new value"), out);
        has(out, "0 CHEST x1 \"Example\" [Click to edit.]", "1 CHEST x1 \"Zeta\"", "[open Alex] > Example (45)",
                "[open Alex] > config.yml (45)", "[open Alex] > Messages.yml (27)", "[to Alex] Saved all files.");
        has(host.read("config.yml"), "Spinning_Lightning: false");
        has(example(), "only-placeable: true");
    }

    @Test
    void configToggleAndCheckedNumbers() throws Exception {
        // 'abc' is refused and 5 accepted, clicking slot 6 again shows the stored 5, and slot 12
        // takes 4; the file then holds the limit as 5 but the radius as 4.0, so one setting is
        // kept as a whole number and the other as a decimal.
        String out = edit(c(48, 2), "show Alex", c(6), say("abc"), say("5"), c(6), say("5"), c(12), say("4"),
                c(0, 50));
        has(out, "2 PAPER x1 \"Spinning Lightning\" [Current value: false",
                "[to Alex] 'abc' is not a whole number, type it again.", "Set the monthlyCrates_Player_Limit to 5",
                "[to Alex] Current value: 5");
        has(host.read("config.yml"), "Spinning_Lightning: false", "MonthlyCrates_Player_Limit: 5\n",
                "Crate_Radius: 4.0\n");
    }

    @Test
    void messagesTextAndHelpList() throws Exception {
        // Going by the assertions, the help line added as "Extra line" appears at slot 3, clicking
        // it removes it, and the next answer adds "Kept line", which /amc help then prints.
        String out = edit(c(49, 20), say("&aReloaded now"), "show Alex", c(22, 49), say("Extra line"), "show Alex",
                c(3, 49), say("Kept line"), c(45, 0, 50), "Alex: /amc help");
        has(out, "20 PAPER x1 \"Reload Message\" [Current value: Reloaded now", "3 OAK_SIGN x1 \"Extra line\"",
                "[to Alex] Removed 'Extra line' from Help_Command.", "[to Alex] Kept line");
        String file = host.read("Messages.yml");
        // The colour code stays in the file even though the menu shows the value without it.
        has(file, "Reload_Message: '&aReloaded now'", "- Kept line");
        assertFalse(file.contains("Extra line"), file);
    }

    @Test
    void crateListsAndActions() throws Exception {
        // Typed slashes are dropped from list entries: "Top /line" becomes "Top line", "Fin/al"
        // "Final", "msg/x" "msgx" and "say a/b" "say ab".
        String out = edit(c(0, 5, 49), say("Top /line"), "show Alex",
                c(1, 45, 15, 2, 7, 29, 15, 2, 11, 29, 15, 2, 2, 29, 49),
                say("Holo"), c(45, 33, 49), say("Fin/al"), c(45, 40, 2, 49), say("msg/x"), c(45, 3, 49),
                say("say a/b"), c(45, 4, 5), "show Alex", c(0, 0));
        has(out, "3 OAK_SIGN x1 \"Top line\"", "[to Alex] Added 'Holo' to the reward holograms.",
                "4 ITEM_FRAME x1 \"Only placeable\" [Current value: , true", "[Current value: , false");
        // The hologram editor must open after the last of the repeated animation picker visits.
        assertTrue(out.indexOf("> Reward Hologram Editor") > out.lastIndexOf("> Animation Picker"), out);
        String file = example();
        has(file, "rewards-dont-repeat: false", "only-placeable: true", "- Holo", "- msgx", "- say ab", "- Top line",
                "- Final");
        assertFalse(file.contains("Right-click with a key"), file);
    }

    @Test
    void itemEditorOnCrateAndKeyItems() throws Exception {
        String out = edit(c(0, 11, 11), say("nothing"), c(11), say("ender_chest"), c(13), say("&dBox"), c(15, 49),
                say("New lore"), c(45), "show Alex", c(0, 3, 11), say("STICK"), c(13), say("Stick Key"), c(15, 49),
                say("K lore"), c(45, 0, 0));
        has(out, "[to Alex] 'nothing' is not a material.",
                "4 ENDER_CHEST x1 \"Box\" [A crate full of examples., New lore]");
        // The crate-item name starts with '&', which YAML quotes, while the plain key name is
        // written bare.
        has(example(), "key-item:\n  material: STICK\n  amount: 1\n  name: Stick Key\n  lore:\n  - K lore",
                "crate-item:\n  material: ENDER_CHEST\n  amount: 1\n  name: '&dBox'\n  lore:\n"
                        + "  - '&7A crate full of examples.'\n  - New lore");
    }

    @Test
    void animationPickerAndSettings() throws Exception {
        // Each entry is "slot Name value": the picker slot to click, the animation it must show
        // and the value shown in the next current-value line.
        String picks = "2 Round 8,3 Round2 20,4 Pyramid 5,5 Display ENDER_CHEST,6 Cosmic 12,7 Contraband 4,"
                + "11 NoAnimation 1,12 AirStrike 5,13 Breakout 5,14 Knight 1,15 MeteorShower 5,16 Minion 5,"
                + "21 Quick 3,22 Reveal 4,23 Split 4,24 YinYang 4";
        StringBuilder lines = new StringBuilder(c(0));
        for (String p : picks.split(",")) lines.append('\n').append(c(15, 2, Integer.parseInt(p.split(" ")[0]), 15))
                .append("\nshow Alex\n").append(c(0));
        // Pattern used here: slot 2 opens the picker, a slot picks an animation, 15 opens its
        // settings and a further slot picks the setting to type; the run ends on Display, which
        // the file then holds.
        String out = edit(lines.toString(), c(15, 2, 3, 15, 3), say("7"), c(6), say("2"), c(5, 4), "show Alex",
                c(2, 4, 15, 6), say("6"), c(2, 6, 15, 5), say("BEACON"), c(2, 5, 15, 3), say("GOLD_BLOCK"), c(0, 0));
        StringBuilder want = new StringBuilder();
        // Joined with '|' and split again, want lists for each pick in order the animation name,
        // then its value, so has checks both alternately.
        for (String p : picks.split(","))
            want.append("2 BOOK x1 \"Animation\" [Current value: ").append(p.split(" ")[1]).append(",|[Current value: ")
                    .append(p.split(" ")[2]).append(",|");
        has(out, want.toString().split("\\|"));
        has(out, "3 COMMAND_BLOCK x1 \"Set the crate size\" [Current value: 7,", "4 BOOK x1 \"Rewards don't repeat\" "
                + "[Current value: false", "5 ITEM_FRAME x1 \"Mystery Items\" [Current value: , true",
                "6 ITEM_FRAME x1 \"Prize Size\" [Current value: 2,", "[to Alex] Set the pyramidRadius to 6",
                "Set the middleItemCosmic to BEACON", "[to Alex] Set the displayStand to GOLD_BLOCK");
        has(example(), "animation: Display\nsize: 1", "show-round2-mystery-items: true", "display-stand: GOLD_BLOCK");
    }

    @Test
    void rewardsPagesRemoveAddAndEdit() throws Exception {
        // Thirty STONE rewards r0 to r29 with chance 1.0 replace the Prizes header, enough that
        // the list spills onto a second page.
        StringBuilder gen = new StringBuilder("\nPrizes:\n");
        for (int i = 0; i < 30; i++) gen.append("  r").append(i).append(": {item: {material: STONE}, chance: 1.0}\n");
        crate("Example", "\nPrizes:\n", gen.toString());
        String out = edit(c(0, 22, 11, 18), "show Alex", c(9, 8, 2, 8, 17), say("gem"), c(13), say("x"), say("12.5"),
                c(15, 49), say("give %player% emerald"), c(45, 11, 11), say("EMERALD"), c(0), "show Alex",
                c(0, 17), say("Gem"), c(0, 22, 11, 17), say("a b"), c(0, 0));
        // After 'gem' is taken, 'Gem' is refused as existing and 'a b' for its space; 'x' is
        // refused before 12.5 is accepted as the chance.
        has(out, "[open Alex] > Reward PG1 (54)", "[open Alex] > Reward PG2 (27)", "2 DIAMOND x3 \"Three Diamonds\"",
                "9 ARROW x1 \"Go up a page\"", "[open Alex] > Reward PG1 (54)", "[open Alex] > gem (27)",
                "[to Alex] 'x' is not a number, type it again.", "11 EMERALD x1", "13 PAPER x1 \"Chance\" "
                + "[Current value: 12.5]", "[to Alex] This reward name already exists!",
                "[to Alex] Reward names cannot have spaces in their names.");
        String file = example();
        has(file, "  r1:", "  gem:\n    item:\n      material: EMERALD\n      amount: 1\n    chance: 12.5\n"
                + "    commands:\n    - give %player% emerald");
        assertFalse(file.contains("  r0:") || file.contains("a b:"), file);
    }

    @Test
    void dragAndDropSavesLowRewards() throws Exception {
        // Three rewards are added, the second IRON_INGOT getting the key iron_ingot2 because
        // iron_ingot is taken; keys are lower-case material names and each new reward shows chance
        // 1.0.
        String out = edit(c(0, 22, 11, 26), "put Alex 0 EMERALD 2 &aShiny", "drag Alex 5 IRON_INGOT 3",
                "put Alex 7 IRON_INGOT", c(52), "show Alex", c(26, 53, 0, 0, 0));
        has(out, "[to Alex] Added 3 rewards.", "5 EMERALD x2 \"Shiny\" [- EMERALD, - 1.0]",
                "> Drag and Drop (54)", "[open Alex] > Reward PG1 (27)", "[to Alex] Saved the file!");
        has(example(), "  emerald:\n    item:\n      material: EMERALD\n      amount: 2",
                "  iron_ingot:\n    item:\n      material: IRON_INGOT\n      amount: 3", "  iron_ingot2:");
    }

    @Test
    void previewEditorPagesSavedAndShown() throws Exception {
        // Page 1 gets items at slots 10 and 20, slot 53 goes to page 2 for the APPLE, and a later
        // hit on the crate must show both pages.
        host.placeExample();
        String out = edit(c(0, 22, 15),
                "put Alex 10 EMERALD 2 &aShiny", "drag Alex 20 GOLD_INGOT 3", c(53), "put Alex 1 APPLE", c(52),
                "close Alex", "join Bob", "tick", "close Alex", "hit Alex 10 64 10", "show Alex", c(53), "show Alex");
        has(out, "[open Alex] > Preview Editor (54)", "[packet to Bob]", "[open Alex] > Rewards (27)",
                "[open Alex] Example Crate Rewards (54)", "10 EMERALD x2 \"Shiny\"", "20 GOLD_INGOT x3",
                "53 ARROW x1 \"Next page\"", "1 APPLE x1", "52 ARROW x1 \"Previous page\"");
        // CustomPreview keys are page then slot, both written as quoted strings.
        has(example(), "CustomPreview:", "'10':\n      material: EMERALD", "'2':\n    '1':\n      material: APPLE");
    }
}
