/*
 * Checks how the mod's Config.json is written, read back and changed, using a fresh config folder
 * and a server that StandInTest can restart. Lines without a slash run at the server console and
 * lines with a slash run as Steve. A line starting with ? asks for completions. Outputs are
 * matched against the printed text and the saved file. Defaults is the exact file a fresh start
 * writes, so a test that ends equal to it shows that a refused or undone change left nothing
 * saved.
 */
package com.alralio.super_simple_home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest extends StandInTest
{
    static final String Defaults = "{\"DefaultName\":\"Default\",\"MaxHomes\":32,\"Delay\":5,\"CancellationSources\":[]}";

    @Test
    void StartWritesDefaultsAndReadsThemBack() throws Throwable
    {
        assertEquals(Defaults, Read("Config.json"));

        // Only the default name is changed on disk, so the next /home.set naming Base shows that
        // the file was read at restart.
        Files.writeString(ConfigDir.resolve("Config.json"), Defaults.replace("\"Default\"", "\"Base\""));
        assertTrue(Logged(this::Restart).contains("SuperSimpleHome v1.1.9 Now Loaded. (Minecraft v1.21.8)"));
        assertTrue(Type("/home.set").contains("Set Home Point Base To"));

        // A lone brace cannot be parsed, so the load failure is logged and the defaults apply, as
        // the Default name and the 5 second delay in the countdown show.
        Files.writeString(ConfigDir.resolve("Config.json"), "{");
        assertTrue(Logged(this::Restart).contains("Failed To Load Config!"));
        Type("/home.set", "/home.go");
        assertTrue(Tick(1).contains("Teleporting To Default In 5 Seconds..."));
    }

    @Test
    void ConsoleChangesAreSaved() throws Exception
    {
        String Out = Type("home.config.default Base", "home.config.max 1000", "home.config.delay 0");
        assertTrue(Out.contains("[Server] (green) Set Default Home Name To Base."));
        assertTrue(Out.contains("[Server] (green) Set Max Home Count To 1000."));
        assertTrue(Out.contains("[Server] (green) Set Teleport Delay To 0."));
        assertEquals("{\"DefaultName\":\"Base\",\"MaxHomes\":1000,\"Delay\":0,\"CancellationSources\":[]}", Read("Config.json"));
    }

    @Test
    void ConfigCommandsNeedLevelThree() throws Exception
    {
        assertTrue(Type("/home.config.delay 1").contains("[Steve] chat (red) Incorrect argument for command"));
        assertTrue(Type("/home.config.cancel-source Movement").contains("(red)"));
        assertEquals(Defaults, Read("Config.json"));
    }

    @Test
    void ValuesOutOfRangeAreRefused() throws Exception
    {
        // Both bounds are inclusive: max 1000 and delay 0 are accepted in ConsoleChangesAreSaved,
        // while 1001 and -1 are refused here.
        assertTrue(Type("home.config.max 1001").contains("[Server] (red) Integer must not be more than 1000, found 1001"));
        assertTrue(Type("home.config.delay -1").contains("[Server] (red) Integer must not be less than 0, found -1"));
        assertEquals(Defaults, Read("Config.json"));
    }

    @Test
    void CancelSourceToggles() throws Exception
    {
        // The lower-case name is accepted and echoed as Combat. A second toggle removes it, which
        // leaves the file equal to Defaults again.
        assertTrue(Type("home.config.cancel-source combat").contains("[Server] (green) Enabled Cancellation Source Combat."));
        assertTrue(Read("Config.json").contains("\"CancellationSources\":[\"Combat\"]"));
        assertTrue(Type("home.config.cancel-source Combat").contains("[Server] (green) Disabled Cancellation Source Combat."));
        assertEquals(Defaults, Read("Config.json"));
    }

    @Test
    void CancelSourceRefusesFixedAndUnknownSources() throws Exception
    {
        assertTrue(Type("home.config.cancel-source LoggedOff").contains("[Server] (red) CancellationSource::LoggedOff Cannot Be Disabled."));
        assertTrue(Type("home.config.cancel-source Teleport").contains("[Server] (red) \"Teleport\" Isn't A Valid Cancellation Source."));
        assertEquals(Defaults, Read("Config.json"));
    }

    @Test
    void OperatorIsOfferedAndTogglesSources()
    {
        assertTrue(Type("op Steve", "?home.config.cancel-source ").contains("[Steve] completions: Movement, Combat, Interactions"));
        assertTrue(Type("/home.config.cancel-source Combat").contains("[Steve] chat (green) Enabled Cancellation Source Combat.\n[Steve] sound field_14709"));
    }
}
