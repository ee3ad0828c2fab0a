/*
 * Sets up the mod at startup: it loads the config once into the shared static LoadedConfig,
 * falling back to defaults, and hooks HomePoint's command registration into Fabric's command
 * event. Success and Error give commands a shared way to reply to their source in a fixed colour,
 * with an optional sound for players.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuperSimpleHome implements ModInitializer {
    public static final String ModID = "SuperSimpleHome";
    public static final Logger Logger = LoggerFactory.getLogger(ModID);
    /**
     * Set once in onInitialize and null before then.
     */
    public static Config LoadedConfig;

    @Override
    public void onInitialize() {
        Logger.info("{} v1.0.1 Now Loaded.", ModID);

        final Optional<Config> ConfigRaw = Config.Load();
        // When Load yields nothing, the error is logged and LoadedConfig holds the defaults.
        if (ConfigRaw.isEmpty()) {
            Logger.error("Failed To Load Config!");
        }
        LoadedConfig = ConfigRaw.orElseGet(Config::new);

        // Fabric's event supplies the Dispatcher to HomePoint; the RegistryAccess and Environment
        // arguments go unused.
        CommandRegistrationCallback.EVENT.register((Dispatcher, RegistryAccess, Environment) -> {
            HomePoint.RegisterCommands(Dispatcher);
        });
    }

    public static void Success(final class_2168 Source, final String Message, final boolean PlaySound) {
        Source.method_45068(class_2561.method_43470(Message).method_27692(class_124.field_1060));

        // A sound plays only when method_43737 holds and PlaySound is set; the assert assumes a
        // player is then present, and it runs only with assertions enabled.
        if (Source.method_43737()) {
            if (PlaySound) {
                final class_3222 Player = Source.method_44023();
                assert Player != null;
                Player.method_17356(class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f);
            }
        }
    }

    public static void Error(final class_2168 Source, final String Message, final boolean PlaySound) {
        // Same flow as Success, but it sends through method_9213 with a different colour and
        // sound.
        Source.method_9213(class_2561.method_43470(Message).method_27692(class_124.field_1061));

        if (Source.method_43737()) {
            if (PlaySound) {
                final class_3222 Player = Source.method_44023();
                assert Player != null;
                Player.method_17356(class_3417.field_14797, class_3419.field_15250, 1.0f, 1.0f);
            }
        }
    }
}
