/*
 * Exercises opening a crate from end to end: each test builds a server folder with Host, places
 * the Example crate at world 10 64 10, rewrites the jar's Example.yml by plain text replacement,
 * runs console lines and checks the printed output. Clicks on the crate are sent as Citizens NPC
 * clicks at that block. A "from" text that no longer appears in Example.yml leaves the crate
 * unchanged, so such a test fails on its assertions rather than at setup.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Opening crates at Citizens NPCs, the preview on a left click and removing a placed crate. */
class OpeningTest {

    /**
     * The key is a tripwire hook named with the &a colour code; RIGHT clicks the NPC at the block
     * that placeExample writes into Locations.yml.
     */
    static final String KEY = "give Alex TRIPWIRE_HOOK 1 &aExample Key", RIGHT = "npc Alex right world 10 64 10";

    @TempDir
    Path dir;

    /**
     * Each call takes its own subfolder of the temporary directory, so two runs in one test never
     * share config, crates or locations.
     */
    Host host(String sub, String... edits) throws IOException {
        return new Host(dir.resolve(sub)).placeExample().crate("Example", edits);
    }

    @Test
    void openPermissionAndFullInventoryRefuse() throws Exception {
        // The edit makes crate.open required, which Alex lacks. Bob has it, but 2240 stone is 35
        // full stacks of 64, and with the key they fill all 36 main slots, so he is refused for
        // room.
        String out = host("a", "permissions-to-open: []", "permissions-to-open: [crate.open]").run("join Alex",
                "join Bob", "perm Bob crate.open", "give Bob STONE 2240", "give Bob TRIPWIRE_HOOK 1 &aExample Key",
                RIGHT, "npc Bob right world 10 64 10");
        assertTrue(out.contains("[to Alex] You do not have permission to open Example Crate."), out);
        assertTrue(out.contains("[to Bob] Your inventory does not have room for the rewards."), out);
        assertFalse(out.contains("opened a"), out);
    }

    @Test
    void keysAnimationRewardsAndMessages() throws Exception {
        // Two keys are required. The clicks come with no key, then with one, then with two (which
        // starts the animation), then once more while it runs; 11 seconds (220 ticks) then let it
        // finish.
        String out = host("a", "keys-required: 1", "keys-required: 2").run("join Alex", "join Bob", RIGHT, KEY,
                RIGHT, KEY, RIGHT, RIGHT, "wait 11", "inv Alex");
        // Only output from before the refused fourth click counts here, so Bob's equipment packet
        // must come from the running animation.
        String opening = out.substring(0, out.indexOf("[to Alex] You are already opening a crate."));
        assertTrue(out.contains("[to Alex] You need a Example key to open this crate."), out);
        assertTrue(out.contains("[to Alex] You have 1 Example keys, you need 2."), out);
        assertTrue(out.contains("[log] [AdvancedCrates] Alex opened a Example Crate Crate"), out);
        assertTrue(opening.contains("[packet to Bob] EntityEquipment{"), out);
        assertTrue(out.contains("[to Alex] You opened the Example Crate!\n[to Alex] Come back when you have another key."), out);
        assertTrue(out.contains(" DIAMOND_SWORD x1 \"Example Blade\""), out);
        // Both keys are taken, so no hook stack is left in the printed inventory.
        assertFalse(out.contains("TRIPWIRE_HOOK x"), out);
    }

    @Test
    void noAnimationAndSneakingShiftInstaOpenGiveAtOnce() throws Exception {
        // Each case holds a from text, a to text and a sneak line, which also names the case's
        // folder. The first case uses NoAnimation without sneaking; the second keeps Round but
        // enables shift-insta-open and sneaks.
        for (String[] c : new String[][] {{"\nanimation: Round\n", "\nanimation: NoAnimation\n", "sneak Alex off"},
                {"shift-insta-open: false", "shift-insta-open: true", "sneak Alex on"}}) {
            // No tick or wait follows the click, so the sword must already be in the inventory.
            String out = host(c[2], c[0], c[1]).run("join Alex", KEY, c[2], RIGHT, "inv Alex");
            assertTrue(out.contains("[to Alex] You opened the Example Crate!"), out);
            assertTrue(out.contains(" DIAMOND_SWORD x1 \"Example Blade\""), out);
        }
    }

    @Test
    void mustHoldKeyInHandTakesOnlyTheHeldKey() throws Exception {
        for (String held : new String[] {"true", "false"}) {
            Host host = host(held, "\nanimation: Round\n", "\nanimation: NoAnimation\n");
            Files.writeString(host.file("config.yml"), Files.readString(Path.of("src/main/resources/config.yml"))
                    .replace("Must_Hold_Key_In_Hand: false", "Must_Hold_Key_In_Hand: " + held));
            String out = host.run("join Alex", "give Alex STONE 1", "give Alex TRIPWIRE_HOOK 2 &aExample Key",
                    "hold Alex 0", RIGHT, "inv Alex", "hold Alex 1", RIGHT, "inv Alex");
            // The stone is held first, then the two keys in slot 1. With the flag on, only the
            // second click opens; with it off, both do, one key each.
            assertEquals(held.equals("true") ? 1 : 2, Host.count(out, "[to Alex] You opened the Example Crate!"), out);
            if (held.equals("true"))
                assertTrue(out.contains("[to Alex] You need a Example key to open this crate.\n0 STONE x1 \"\" []\n"
                        + "1 TRIPWIRE_HOOK x2") && out.contains("1 TRIPWIRE_HOOK x1"), out);
        }
    }

    @Test
    void rewardDrawKeepsChancesAndDoesNotRepeat() throws Exception {
        String[] lines = new String[12];
        lines[0] = "join Alex";
        lines[1] = "give Alex TRIPWIRE_HOOK 10 &aExample Key";
        java.util.Arrays.fill(lines, 2, 12, RIGHT);
        // The Three Diamonds chance is set to 0 and the open message is replaced by "got
        // %reward%", so each reward given is printed once by name. Over ten openings each of the
        // other three rewards must show exactly ten times.
        String out = host("a", "\nanimation: Round\n", "\nanimation: NoAnimation\n", "size: 3\n", "size: 2\n",
                "chance: 20.0", "chance: 0.0", "'&aYou opened the &6Example Crate&a!'", "'got %reward%'").run(lines);
        assertEquals(0, Host.count(out, "[to Alex] got Three Diamonds"), out);
        assertEquals(10, Host.count(out, "[to Alex] got Iron Ingot"), out);
        assertEquals(10, Host.count(out, "[to Alex] got 1000 Coins"), out);
        assertEquals(10, Host.count(out, "[to Alex] got Example Blade"), out);
    }

    @Test
    void contrabandSendsEnderChestAgainOnAHitOfIt() throws Exception {
        // Bob stands at 12 64 12 while Alex opens. Bob then hits the crate block and then another
        // block, with five ticks after each.
        String out = host("a", "\nanimation: Round\n", "\nanimation: Contraband\n").run("join Alex", "join Bob",
                "tp Bob world 12 64 12", KEY, RIGHT, "hit Bob 10 64 10", "tick 5", "hit Bob 10 64 12", "tick 5");
        // Bob must get the chest block and its open action twice and Alex only once, so only Bob's
        // hit on the crate block sends them again.
        assertEquals(2, Host.count(out, "[packet to Bob] BlockChange{world=world, x=10, y=64, z=10, block=ENDER_CHEST, data=2}"), out);
        assertEquals(2, Host.count(out, "[packet to Bob] BlockAction{pos=10,64,10, block=ender_chest, action=1, param=1}"), out);
        assertEquals(1, Host.count(out, "[packet to Alex] BlockAction{pos=10,64,10, block=ender_chest, action=1, param=1}"), out);
    }

    @Test
    void leftClickPreviewFillsChanceAndPercentage() throws Exception {
        // Lowering 50 to 30 makes the chances total 80. Three Diamonds at 20 then shows 20/80 =
        // 25.0 and the coins at 30 show 30/80 = 37.5.
        String out = host("a", "chance: 50.0", "chance: 30.0", "Chance: &f%percentage%%", "%chance% is %percentage%")
                .run("join Alex", "npc Alex left world 10 64 10", "show Alex");
        assertTrue(out.contains("[open Alex] Example Crate Rewards (27)"), out);
        assertTrue(out.contains("0 DIAMOND x3 \"Three Diamonds\" [20.0 is 25.0]"), out);
        assertTrue(out.contains("2 GOLD_NUGGET x1 \"1000 Coins\" [Runs a command, 30.0 is 37.5]"), out);
        assertTrue(out.contains("3 DIAMOND_SWORD x1 \"Example Blade\" []"), out);
    }

    @Test
    void sneakingOpLeftClickRemovesThePlacedCrate() throws Exception {
        // No crate edits are made here. Sam is neither op nor shows the removal, so his sneaking
        // left click still gets the preview.
        Host host = new Host(dir).placeExample();
        String out = host.run("join Alex op", "join Sam", "sneak Alex on", "sneak Sam on",
                "npc Sam left world 10 64 10", "npc Alex left world 10 64 10", "npc Alex left world 10 64 10");
        assertTrue(out.contains("[open Sam] Example Crate Rewards (27)"), out);
        assertTrue(out.contains("[to Alex]  [AC] Crate has been successfully removed!"), out);
        assertTrue(out.contains("[packet to Sam] EntityDestroy{ids=["), out);
        assertTrue(out.contains("[npc] destroyed at world 10 64 10"), out);
        // Alex's second click finds nothing, because the first removed the crate from
        // Locations.yml.
        assertTrue(out.contains("[to Alex] Crate was not removed, couldn't find the crate"), out);
        assertFalse(host.read("Locations.yml").contains("crate=Example"));
    }
}
