/*
 * Checks which player actions cancel a queued teleport. Each action in Actions cancels only while
 * its named source is enabled, death always cancels, and /home.back after a death leads to where
 * the player died.
 */
package com.alralio.super_simple_home;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class HooksTest extends StandInTest
{
    /**
     * Maps each typed action to the cancellation source its message names.
     */
    static final Map<String, String> Actions = Map.of("move 2 0 0", "Movement", "damage", "Combat", "attack", "Combat",
            "useblock", "Interactions", "useitem", "Interactions", "break", "Interactions");

    @Test
    void EachActionCancelsWhenItsSourceIsEnabled()
    {
        Type("/home.set", "home.config.cancel-source Movement", "home.config.cancel-source Combat", "home.config.cancel-source Interactions");
        Actions.forEach((Action, Source) ->
        {
            Type("tp minecraft:overworld 0 64 0", "/home.go");
            assertTrue(Type(Action).contains("[Steve] action bar (red) Cancelled Scheduled Teleport - " + Source), Action);
        });
    }

    @Test
    void ActionsLeaveTheTeleportQueuedWhenTheirSourceIsNotEnabled()
    {
        Type("home.config.delay 1", "/home.set", "/home.go");
        for (String Action : Actions.keySet())
            assertFalse(Type(Action).contains("Cancelled"), Action);
        // With a delay of 1, the countdown starts on tick 1 and the teleport follows 20 ticks
        // later, on tick 21.
        assertTrue(Tick(21).contains("Teleported To Home Point Default"));
    }

    @Test
    void MovingWithinTheQueuedBlockDoesNotCancel()
    {
        Type("home.config.delay 1", "home.config.cancel-source Movement", "/home.set", "tp minecraft:overworld 5.1 64 5.1", "/home.go");
        // Moving 0.5 from 5.1 reaches 5.6, which is still inside block 5, so Movement does not
        // trigger.
        assertFalse(Type("move 0.5 0 0.5").contains("Cancelled"));
        assertTrue(Tick(21).contains("Teleported To Home Point Default"));
    }

    @Test
    void DeathCancelsAlways()
    {
        Type("/home.set", "/home.go");
        assertTrue(Type("die").contains("[Steve] action bar (red) Cancelled Scheduled Teleport - Death"));
        // Tick(101) passes the whole default 5 second delay, so no teleport follows the death.
        assertFalse(Tick(101).contains("Teleported"));
    }

    @Test
    void BackAfterDeathLeadsToTheDeathSpot()
    {
        Type("home.config.delay 0", "tp minecraft:the_nether 7 64 7", "die");
        Type("/home.back");
        assertTrue(Tick(1).contains("now in minecraft:the_nether at (7.5, 64.0, 7.5)"));
    }
}
