/*
 * Checks the timing and result of /home.go and of the back and cancel commands as Steve sees them.
 * It covers the countdown messages and sounds, where the player lands and which way they face, and
 * what ends a queued teleport. With a delay of d seconds, the first countdown line comes on tick 1
 * and the teleport on tick 20d + 1.
 */
package com.alralio.super_simple_home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TeleportTest extends StandInTest
{
    @Test
    void GoCountsDownEverySecondThenTeleports()
    {
        Type("home.config.delay 2", "tp minecraft:overworld 3 64 3 90 0", "/home.set a", "tp minecraft:overworld 20 70 20 0 0");
        // Queuing prints nothing, and the first countdown line waits for the next tick.
        assertEquals("", Type("/home.go a"));
        assertEquals("[Steve] sound field_14622 (master) volume 1.0 pitch 1.0\n[Steve] action bar (blue) Teleporting To a In 2 Seconds...\n", Tick(1));
        assertEquals("", Tick(19));
        // Each later second raises the countdown sound's pitch, from 1.0 at 2 seconds to 1.5 at 1,
        // and the unit becomes singular.
        assertEquals("[Steve] sound field_14622 (master) volume 1.0 pitch 1.5\n[Steve] action bar (blue) Teleporting To a In 1 Second...\n", Tick(1));
        assertEquals("", Tick(19));
        // Tick 41 lands at the home's block centre, 3.5 for block 3, facing the saved yaw 90
        // rather than the yaw Steve had when /home.go ran.
        assertEquals("[Steve] now in minecraft:overworld at (3.5, 64.0, 3.5) yaw 90.0 pitch 0.0\n"
                + "[Steve] sound field_14879 (players) volume 1.0 pitch 1.0\n"
                + "[Steve] chat (green) Teleported To Home Point a\n", Tick(1));
    }

    @Test
    void GoToAnUnknownHomeIsAnError()
    {
        String Out = Type("/home.go x");
        assertTrue(Out.contains("[Steve] chat (red) Home x Not Found."));
        assertFalse(Tick(101).contains("now in"));
    }

    @Test
    void CrossDimensionTeleportKeepsTheLook()
    {
        Type("home.config.delay 0", "tp minecraft:the_nether 10 64 -3 -45 30", "/home.set", "tp minecraft:overworld 0 64 0 0 0", "/home.go");
        String Out = Tick(1);
        assertTrue(Out.contains("[Steve] now in minecraft:the_nether at (10.5, 64.0, -2.5) yaw -45.0 pitch 30.0"));
        // A teleport to another dimension plays a different sound, at volume 0.2, from the one
        // heard after a same-dimension teleport.
        assertTrue(Out.contains("[Steve] sound field_14716 (players) volume 0.2 pitch 1.0"));
    }

    @Test
    void NonAirTargetBlockPutsThePlayerOneBlockUp()
    {
        Type("home.config.delay 0", "tp minecraft:overworld 5 63 5", "/home.set", "tp minecraft:overworld 0 64 0", "/home.go");
        // The home set at y 63 is reached at y 64.
        assertTrue(Tick(1).contains("now in minecraft:overworld at (5.5, 64.0, 5.5)"));
    }

    @Test
    void RenamedHomeCountsDownAndArrivesUnderTheNewName()
    {
        Type("home.config.delay 1", "/home.set a", "/home.rename a b", "/home.go b");
        assertTrue(Tick(1).contains("Teleporting To b In 1 Second..."));
        assertTrue(Tick(20).contains("Teleported To Home Point b"));
    }

    @Test
    void BackReturnsToWhereGoStarted()
    {
        assertTrue(Type("/home.back").contains("[Steve] chat (red) You Haven't Teleported Or Died Yet!"));
        Type("home.config.delay 0", "/home.set", "tp minecraft:the_end 7 90 7", "/home.go");
        Tick(1);
        Type("/home.back");
        assertTrue(Tick(1).contains("now in minecraft:the_end at (7.5, 90.0, 7.5)"));
    }

    @Test
    void CancelStopsTheQueuedTeleport()
    {
        Type("/home.set", "/home.go");
        String Out = Type("/home.cancel");
        assertTrue(Out.contains("[Steve] sound field_14622 (master) volume 1.0 pitch 0.8"));
        assertTrue(Out.contains("[Steve] action bar (red) Cancelled Scheduled Teleport - Manual"));
        assertFalse(Tick(101).contains("now in"));
    }

    @Test
    void LeaveCancelsTheQueuedTeleportAndDropsThePlayersData() throws Throwable
    {
        Type("home.config.delay 1", "/home.set", "tp minecraft:overworld 9 64 9", "/home.go");
        // Leaving prints nothing to Steve but logs the cancellation with source LoggedOff on
        // standard error. After rejoining, no teleport comes and the back location is gone.
        assertTrue(Logged(() -> assertEquals("", Type("leave"))).contains("Cancelled Scheduled Teleport For Player \"Steve\": LoggedOff"));
        Type("join");
        assertFalse(Tick(21).contains("now in"));
        assertTrue(Type("/home.back").contains("You Haven't Teleported Or Died Yet!"));
    }
}
