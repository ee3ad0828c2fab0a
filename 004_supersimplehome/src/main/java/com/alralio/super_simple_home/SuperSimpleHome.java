/*
 * Mod entry point that loads the config into the shared static LoadedConfig and registers commands
 * through HomePoint.RegisterCommands on each command registration event. If loading fails, it
 * falls back to an in-memory default config. Success and Error send colored text feedback to a
 * command source. When method_43737 holds and PlaySound is set, they also play a sound through the
 * method_44023 player. Other classes such as AutoComplete read LoadedConfig, so it must be
 * assigned before commands run.
 */
package com.alralio.super_simple_home;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuperSimpleHome implements ModInitializer {
    
    //
    //  Constants
    //
    
    public static final String ModID = "SuperSimpleHome";
    /**
     * Named after ModID, so its log lines carry that tag.
     */
    public static final Logger Logger = LoggerFactory.getLogger(ModID);
    
    //
    //  Static Variables
    //
    
    public static Config LoadedConfig;
    
    //
    //  Static Methods
    //
    
    public static void Success(@NotNull class_2168 Source, @NotNull String Message, boolean PlaySound) {
        // The message becomes text with field_1060 formatting and goes out through method_45068;
        // Error differs only in using method_9213, field_1061 and sound field_14797.
        Source.method_45068(class_2561.method_43470(Message).method_27692(class_124.field_1060));
        // Checking method_43737 first is what lets the next lines expect a non-null player from
        // method_44023.
        if (Source.method_43737() && PlaySound) {
            class_3222 Player = Source.method_44023();
            assert Player != null;
            // Plays field_14709 in category field_15250 at volume 1.0 and pitch 1.0.
            Player.method_17356(class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f);
        }
    }
    
    public static void Error(@NotNull class_2168 Source, @NotNull String Message, boolean PlaySound) {
        Source.method_9213(class_2561.method_43470(Message).method_27692(class_124.field_1061));
        if (Source.method_43737() && PlaySound) {
            class_3222 Player = Source.method_44023();
            assert Player != null;
            Player.method_17356(class_3417.field_14797, class_3419.field_15250, 1.0f, 1.0f);
        }
    }
    
    //
    //  Event Handlers
    //
    
    @Override
    public void onInitialize() {
        // Print Startup Message
        Logger.info("{} v1.0.3 (For Minecraft v1.21.5) Now Loaded.", ModID);
        
        // Attempt to Load or Create Config
        Optional<Config> ConfigRaw = Config.Load();
        // When loading fails, the error is logged and the defaults are put in its place.
        if (ConfigRaw.isEmpty()) {
            Logger.error("Failed To Load Config!");
        }
        // orElseGet builds the default only when loading failed, and that default is not saved
        // here, so the file on disk stays as it was.
        LoadedConfig = ConfigRaw.orElseGet(Config::new);
        
        // Register Commands
        CommandRegistrationCallback.EVENT.register((Dispatcher, RegistryAccess, Environment) -> HomePoint.RegisterCommands(Dispatcher));
    }
}
