/*
 * Exercises the per-player home commands: setting, removing, listing, renaming and completing
 * homes. Each change is saved to a JSON file for the player and read again after a restart. A home
 * set or removed without a name uses Default, and every shown home carries its block position, a
 * look vector and the dimension id.
 */
package com.alralio.super_simple_home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class HomeCommandsTest extends StandInTest
{
    String PlayerFile()
    {
        // The player's file is named by the value of Host.Player.method_5667() plus .json.
        return Host.Player.method_5667() + ".json";
    }

    @Test
    void JoinGivesNewPlayerAnEmptyFileAndRestartReadsSavedHomes() throws Exception
    {
        // The file exists with no homes right after joining, before any command has run.
        assertEquals("{\"HomePoints\":{}}", Read(PlayerFile()));
        Type("/home.set a", "/home.set \"Café\"");
        Restart();
        String Out = Type("/home.list");
        assertTrue(Out.contains("[Steve] chat a: [0, 64, 0] Rotated [-0.000000, -0.000000, 1.000000] In [minecraft:overworld]."));
        assertTrue(Out.contains("[Steve] chat Café: [0, 64, 0]"));

        // An empty file, as an interrupted save leaves it, gives a fresh config.
        Files.writeString(ConfigDir.resolve(PlayerFile()), "");
        Restart();
        assertTrue(Type("/home.set a").contains("Set Home Point a To"));
    }

    @Test
    void SetSavesBlockLookAndDimension() throws Exception
    {
        Type("tp minecraft:the_nether 10.7 70 -3.2 90 0");
        String Out = Type("/home.set");
        // Coordinates are stored as the block holding the player, so 10.7 gives 10 and -3.2 gives
        // -4. Yaw 90 with pitch 0 shows as the look vector [-1, -0, 0].
        assertTrue(Out.contains("[Steve] chat (green) Set Home Point Default To [10, 70, -4] Rotated [-1.000000, -0.000000, 0.000000] In [minecraft:the_nether]."));
        assertTrue(Out.contains("[Steve] sound field_14709 (master) volume 1.0 pitch 1.0"));
        assertTrue(Read(PlayerFile()).contains("\"Default\":{\"DimensionID\":\"minecraft:the_nether\",\"Location\":{\"x\":10,\"y\":70,\"z\":-4}"));
    }

    @Test
    void SetIsRefusedAtMaxHomes()
    {
        // The limit is lowered to 1 from the console, so the first home fills it. The second is
        // refused and plays a different sound from a successful set.
        Type("home.config.max 1", "/home.set a");
        String Out = Type("/home.set b");
        assertTrue(Out.contains("[Steve] chat (red) You've Already Set The Maximum Of 1 Home Points."));
        assertTrue(Out.contains("[Steve] sound field_14797 (master) volume 1.0 pitch 1.0"));
    }

    @Test
    void RemoveDeletesTheHome() throws Exception
    {
        Type("/home.set a", "/home.set");
        assertTrue(Type("/home.remove a").contains("[Steve] chat (green) Removed Home Point a."));
        // With no name given, remove takes the Default home.
        assertTrue(Type("/home.remove").contains("[Steve] chat (green) Removed Home Point Default."));
        assertEquals("{\"HomePoints\":{}}", Read(PlayerFile()));
    }

    @Test
    void ListShowsEachHome()
    {
        Type("/home.set a", "tp minecraft:the_end 1 80 2 0 90", "/home.set b");
        String Out = Type("/home.list");
        assertTrue(Out.contains("[Steve] chat a: [0, 64, 0]"));
        assertTrue(Out.contains("[Steve] chat b: [1, 80, 2] Rotated [-0.000000, -1.000000, 0.000000] In [minecraft:the_end]."));
    }

    @Test
    void RenameMovesTheHomeAndRefusesUnknownNames() throws Exception
    {
        Type("/home.set a");
        assertTrue(Type("/home.rename a b").contains("[Steve] chat (green) Renamed Home Point a To b."));
        assertTrue(Type("/home.rename x y").contains("[Steve] chat (red) Home x Not Found."));
        Type("/home.set");
        // With one name, rename moves Default to that name, and the file check then finds neither
        // a nor Default left.
        assertTrue(Type("/home.rename c").contains("[Steve] chat (green) Renamed Home Point Default To c."));
        String Saved = Read(PlayerFile());
        assertTrue(Saved.contains("\"b\":{") && Saved.contains("\"c\":{"));
        assertFalse(Saved.contains("\"a\":{") || Saved.contains("Default"));
    }

    @Test
    void CompletionsOfferThePlayersOwnHomes()
    {
        Type("/home.set a", "/home.set b");
        assertTrue(Type("?home.go ").contains("[Steve] completions: a, b"));
        assertTrue(Type("?home.rename ").contains("[Steve] completions: a, b"));
        // The partial x does not narrow the offer, and both homes are still listed.
        assertTrue(Type("?home.remove x").contains("[Steve] completions: a, b"));
    }
}
