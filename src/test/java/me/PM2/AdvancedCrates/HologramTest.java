/*
 * Runs scripted sessions beside a placed Example crate and reads the packet and message
 * transcript. The checks cover holograms, the dropped-item preview, preview menus opened by
 * hitting, block and key protections, quit handling and the name tag API. Several tests pull
 * entity ids out of the transcript with regular expressions and follow those ids through later
 * packets. The last test drives the shared INMSHandler from inside the script by hooking marker
 * lines.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Holograms above placed crates, the dropped-item preview, previews, protections, quit, name tags. */
class HologramTest {

    @TempDir
    Path dir;

    Host example(String from, String to) throws Exception {
        return new Host(dir).placeExample().crate("Example", from, to);
    }

    @Test
    void joinHologramsHiddenWhileOpening() throws Exception {
        String out = new Host(dir).placeExample().run("setblock world 10 64 10 CHEST", "join Alex", "tick",
                "give Alex TRIPWIRE_HOOK 1 &aExample Key", "npc Alex right world 10 64 10", "wait 12");
        // Captures the hologram stand's entity id by its custom name.
        Matcher m = Pattern.compile("id=(\\d+), values=\\[[^]]*customName=Right-click with a key").matcher(out);
        assertTrue(m.find(), out);
        // The crate at block 10, 64, 10 puts its hologram at the block centre, 10.5, and 1.25
        // above, 65.25.
        assertTrue(out.contains("x=10.5, y=65.25, z=10.5"), out);
        int opened = out.indexOf("Alex opened a Example"), done = out.indexOf("[to Alex] Come back");
        assertTrue(out.indexOf("slots=[mainhand=DIAMOND_SWORD") < opened, out);
        // The hologram must be destroyed for Alex after the open message and before "Come back",
        // then spawned again after it.
        int hidden = out.indexOf("[packet to Alex] EntityDestroy{ids=[" + m.group(1) + "]}", opened);
        assertTrue(hidden > opened && hidden < done, out);
        assertTrue(out.indexOf("customName=Right-click with a key", done) > done, out);
    }

    @Test
    void droppedItemPreviewCyclesRewardsWithChance() throws Exception {
        // One chance is set to 0, and the Empty crate's Prizes header is renamed so it has no
        // prizes; the appended location places Empty two blocks east.
        Host host = example("chance: 50.0", "chance: 0.0").crate("Empty", "\nPrizes:\n", "\nUnused:\n");
        Files.writeString(host.file("Locations.yml"), host.read("Locations.yml")
                + "- world=world,x=12.0,y=64.0,z=10.0,crate=Empty,direction=NORTH\n");
        String out = host.run("join Alex", "join Sam", "tp Sam world 50 64 0", "wait 4");
        assertFalse(out.contains("exception") || out.contains("type=item, x=12.5"), out);
        // One dropped item is spawned over Example and then changes by metadata: over four waited
        // ticks DIAMOND and GOLD_NUGGET show twice each and IRON_INGOT never.
        assertEquals(1, Host.count(out, "type=item, x=10.5, y=65.0, z=10.5"), out);
        assertTrue(Pattern.compile("to Alex] SpawnEntity\\{id=\\d+, type=item").matcher(out).find(), out);
        assertEquals(2, Host.count(out, "values=[item=DIAMOND"), out);
        assertEquals(2, Host.count(out, "values=[item=GOLD_NUGGET"), out);
        assertFalse(out.contains("item=IRON_INGOT"), out);
    }

    @Test
    void hitAndAdventureSwingOpenPreviewPages() throws Exception {
        Host host = example("BestPrizes:", "CustomPreview:\n  '1':\n    '0':\n      material: DIAMOND\n"
                + "  '2':\n    '0':\n      material: EMERALD\nBestPrizes:");
        // Three openings are expected: a plain hit, a hit after /amc edit, and an arm swing in
        // adventure mode from beside the crate.
        String out = host.run("setblock world 10 64 10 CHEST", "join Alex op", "hit Alex 10 64 10", "click Alex 53",
                "show Alex", "close Alex", "Alex: /amc edit", "hit Alex 10 64 10", "close Alex",
                "gamemode Alex ADVENTURE", "tp Alex world 10.5 62.5 8", "swing Alex");
        assertEquals(3, Host.count(out, "[open Alex] Example Crate Rewards (54)"), out);
        assertTrue(out.contains("0 EMERALD x1") && out.contains("52 ARROW x1 \"Previous page\""), out);
    }

    @Test
    void crateAndKeyProtections() throws Exception {
        String out = new Host(dir.resolve("a")).placeExample().run("setblock world 10 64 10 CHEST",
                "setblock world 11 64 10 STONE", "join Alex", "break Alex 10 64 10", "explode 10 64 10",
                "give Alex TRIPWIRE_HOOK 2 &aExample Key", "place Alex 12 64 12", "drop Alex 0");
        // Breaking the crate is cancelled, yet the explosion still breaks one block, the stone
        // beside it; placing and dropping the key are both cancelled.
        assertTrue(out.contains("[host] break cancelled\n[host] explosion broke 1 blocks\n"
                + "[host] place cancelled\n[host] drop cancelled"), out);
        Host allowed = new Host(dir.resolve("b"));
        Files.createDirectories(allowed.file(""));
        // Same drop with Cant_Drop_Key false in a separate folder, which must now go through.
        Files.writeString(allowed.file("config.yml"), Files.readString(Path.of("src/main/resources/config.yml"))
                .replace("Cant_Drop_Key: true", "Cant_Drop_Key: false"));
        assertTrue(allowed.run("join Alex", "give Alex TRIPWIRE_HOOK 2 &aExample Key", "drop Alex 0")
                .contains("[host] drop done"));
    }

    @Test
    void taggedPreviewItemIsRemovedFromOwnInventory() throws Exception {
        String out = new Host(dir).placeExample().crate("Example", "\nanimation: Round\n",
                "\nanimation: NoAnimation\n", "\nsize: 3\n", "\nsize: 0\n", "      name: '&b&lExample Blade'",
                "      name: '&b&lExample Blade'\n      nbt: [{key: AMC.Reward, value: true}, {key: AMC, value: true}]")
                .run("join Alex", "tick", "give Alex TRIPWIRE_HOOK 2 &aExample Key", "npc Alex right world 10 64 10",
                        "npc Alex right world 10 64 10", "give Alex DIAMOND_SWORD 1 &b&lExample Blade", "inv Alex",
                        "click Alex 32", "inv Alex", "tick", "inv Alex");
        // Read in order, the three inv dumps hold slots 0, 1 and 2, then 1 and 2 after the click,
        // then only 2 after the tick.
        String sword = " DIAMOND_SWORD x1 \"Example Blade\" []\n";
        // slots 0 and 1 hold the tagged rewards, slot 2 the plain sword
        assertTrue(out.contains("0" + sword + "1" + sword + "2" + sword + "1" + sword + "2" + sword + "2" + sword),
                out);
    }

    @Test
    void quitDropsDataAfter600TicksUnlessRejoinedAndClearsHolograms() throws Exception {
        String out = new Host(dir).placeExample().run("setblock world 10 64 10 CHEST", "join Alex op",
                "Alex: /amc edit", "click Alex 0", "click Alex 8", "quit Alex", "wait 5", "join Alex", "wait 30",
                "hit Alex 10 64 10", "quit Alex", "wait 31", "join Alex", "hit Alex 10 64 10");
        // The rename prompt started before the first quit must appear, only one of the two hits
        // may open the preview, and no hologram may be destroyed.
        assertTrue(out.contains("[to Alex] Type the new value"), out);
        assertEquals(1, Host.count(out, "[open Alex] Example Crate Rewards"), out);
        assertFalse(out.contains("EntityDestroy"), out);
    }

    @Test
    void nameTagCallsSendStandPacketsThatFollowTheEntity() throws Exception {
        INMSHandler h = NameTagAPI.getNMSHandler();
        // Marker lines run these actions when the script reaches them, so name tag calls happen
        // between steps on the joined players.
        Map<String, Runnable> at = Map.of("#tag", () -> {
            h.setNameTag(p("Alex"), p("Sam"), "&aTag");
            h.addLine(p("Alex"), p("Sam"), "Line");
        }, "#remove", () -> {
            h.removeLine(p("Alex"), p("Sam"), 1);
            System.out.println("[test] removed");
            h.deleteNameTag(p("Alex"), p("Sam"));
        });
        String out = host(at, "join Alex", "join Sam", "tick", "#tag", "tp Sam world 5 64 5", "tick", "#remove",
                "tp Sam world 6 64 6", "tick 3");
        // Worked numbers: Sam stands at y 64, and the PLAYER hitbox adds 2.05, giving 66.05 for
        // the tag; the line stand, index 1, adds 0.25 more, so after the teleport to 5, 64, 5 the
        // packets read 66.05 and 66.3.
        Matcher m = Pattern.compile("SpawnEntityLiving\\{id=(\\d+), type=armor_stand, x=0.0, y=66.05, z=0.0, [^\n]*"
                + "name=Tag}\n\\[packet to Alex] SpawnEntityLiving\\{id=(\\d+)[^\n]*name=Line}").matcher(out);
        assertTrue(m.find(), out);
        String tag = m.group(1), line = m.group(2);
        assertTrue(out.contains("[packet to Alex] EntityTeleport{id=" + tag + ", pos=(5.0,66.05,5.0)"), out);
        assertTrue(out.contains("[packet to Alex] EntityTeleport{id=" + line + ", pos=(5.0,66.3,5.0)"), out);
        assertTrue(out.contains("EntityDestroy{ids=[" + line + "]}\n[test] removed\n[packet to Alex] EntityDestroy{ids=["
                + tag + "]}"), out);
        // PacketUpdateTask cancels once its stand leaves the cached lines, so no teleport may
        // follow the removal.
        assertFalse(out.substring(out.indexOf("[test] removed")).contains("EntityTeleport"), out);
    }

    static Player p(String name) {
        return Bukkit.getPlayerExact(name);
    }

    /**
     * The reader hands out the script lines and then "stop", running any hooked action before
     * returning its line.
     */
    String host(Map<String, Runnable> at, String... lines) throws Exception {
        return new Host(dir).run(new BufferedReader(new StringReader("")) {
            int i;

            @Override
            public String readLine() {
                String line = i < lines.length ? lines[i++] : "stop";
                at.getOrDefault(line, () -> { }).run();
                return line;
            }
        });
    }
}
