/*
 * Entry point of the mod. At startup it loads the config once into the static LoadedConfig, which
 * every command handler reads and changes. It then registers the home commands whenever the
 * command registration event fires. Success and Error send a message to a command source and, when
 * method_43737 holds, play a sound to that player.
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

public class SuperSimpleHome implements ModInitializer
{
	public static final String ModID = "SuperSimpleHome";
	public static final Logger Logger = LoggerFactory.getLogger(ModID);

	/**
	 * The defaults when Config.Load returns no value.
	 */
	public static Config LoadedConfig;

	@Override
	public void onInitialize()
	{
		Logger.info("{} v1.0.0 Now Loaded.", ModID);

		Optional<Config> ConfigRaw = Config.Load();
		if (ConfigRaw.isEmpty())
			Logger.error("Failed To Load Config!");
		// If loading fails, a fresh Config with its initializer defaults is used in memory; it is
		// not written here, only by a later command that saves.
		LoadedConfig = ConfigRaw.orElseGet(Config::new);

		CommandRegistrationCallback.EVENT.register((Dispatcher, RegistryAccess, Environment) -> HomePoint.RegisterCommands(Dispatcher));
	}

	public static void Success(class_2168 Source, String Message, boolean PlaySound)
	{
		Source.method_45068(class_2561.method_43470(Message).method_27692(class_124.field_1060));
		// The sound is skipped when PlaySound is false or the source fails method_43737, so such
		// sources get only the text.
		if (Source.method_43737() && PlaySound)
		{
			class_3222 Player = Source.method_44023();
			assert Player != null;
			Player.method_17356(class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f);
		}
	}

	public static void Error(class_2168 Source, String Message, boolean PlaySound)
	{
		Source.method_9213(class_2561.method_43470(Message).method_27692(class_124.field_1061));
		// Error mirrors Success but sends through method_9213 with a different method_27692 style
		// and sound.
		if (Source.method_43737() && PlaySound)
		{
			class_3222 Player = Source.method_44023();
			assert Player != null;
			Player.method_17356(class_3417.field_14797, class_3419.field_15250, 1.0f, 1.0f);
		}
	}
}
