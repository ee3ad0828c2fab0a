/*
 * Holds the server-wide settings, stores them as JSON on disk and registers operator commands that
 * change them. Load points the shared ConfigFile at its path, writes defaults if the file is
 * missing, then reads it back through Gson. Each command handler edits the shared loaded config in
 * SuperSimpleHome, saves the whole object and reports success or failure to the sender. Save
 * relies on ConfigFile having been set by Load.
 */
package com.alralio.super_simple_home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 The main configuration class that stores the defaults.
 */
public class Config
{
	public static final Gson JSON = new Gson();
	/**
	 * Save writes wherever this points, so Load has to run first to set it.
	 */
	public static File ConfigFile = new File("");
	
	/**
	 The name to assign new home points when no name is supplied.
	 */
	public String DefaultName;
	
	/**
	 The maximum amount of home points a single player can have.
	 */
	public int MaxHomes;
	
	/**
	 The default teleport delay.
	 */
	public int Delay;
	
	/**
	 The actions that are currently enabled to cancel a teleport.
	 */
	public List<CancellationSource> CancellationSources;
	
	public Config()
	{
		this.DefaultName = "Default";
		this.MaxHomes = 32;
		this.Delay = 5;
		// The list is empty by default, and ToggleSource adds and removes entries.
		this.CancellationSources = new ArrayList<>();
	}
	
	public static Optional<Config> Load()
	{
		Config.ConfigFile = new File("config/MabelMedia-LLC.SuperSimpleHome/Config.json");
		// A missing file is first written with the constructor defaults, then read back below like
		// any other.
		if (!Config.ConfigFile.exists())
		{
			if (!new Config().Save())
			{
				return Optional.empty();
			}
		}
		
		try
		{
			// Gson builds the object through the no-argument constructor, so keys missing from the
			// file keep their defaults. An empty file parses to null.
			return Optional.ofNullable(JSON.fromJson(Files.readString(ConfigFile.toPath()), Config.class));
		}
		catch (IOException | JsonSyntaxException Ex)
		{
			// A read failure or malformed JSON yields empty rather than throwing.
			return Optional.empty();
		}
	}
	
	/**
	 Serializes The Current Object Into JSON And Dumps It In The Config File.
	 */
	public boolean Save()
	{
		File ConfigDir = Config.ConfigFile.getParentFile();
		File ConfigRoot = ConfigDir.getParentFile();
		try
		{
			// Directories are created one level at a time, outer first, because mkdir does not
			// create missing parents.
			if (!ConfigRoot.exists() && !ConfigRoot.mkdir())
			{
				return false;
			}
			if (!ConfigDir.exists() && !ConfigDir.mkdir())
			{
				return false;
			}
			
			String RawJson = JSON.toJson(this);
			// Written as UTF-8, as Files.readString reads it back.
			try (FileWriter Writer = new FileWriter(Config.ConfigFile, StandardCharsets.UTF_8))
			{
				Writer.write(RawJson);
			}
			
			return true;
		}
		catch (IOException Ex)
		{
			return false;
		}
	}
	
	public static void RegisterCommands(CommandDispatcher<class_2168> Dispatcher)
	{
		// All four commands follow the same shape: a literal, one argument that carries the
		// level-3 permission check, and a handler that always returns 1.
		Dispatcher.register(class_2170.method_9247("home.config.default")
			.then(class_2170.method_9244("Name", StringArgumentType.string())
				// Requires permission level 3
				.requires(Source -> Source.method_9259(3))
				.executes((Context) ->
				{
					Config.SetDefaultName(Context);
					return 1;
				}))
		);
		
		// Brigadier rejects values outside 1 to 1000 before the handler runs.
		Dispatcher.register(class_2170.method_9247("home.config.max")
			.then(class_2170.method_9244("Max", IntegerArgumentType.integer(1, 1000))
				// Requires permission level 3
				.requires(Source -> Source.method_9259(3))
				.executes((Context) ->
				{
					Config.SetMaxHomes(Context);
					return 1;
				}))
		);
		
		Dispatcher.register(class_2170.method_9247("home.config.delay")
			.then(class_2170.method_9244("Delay", IntegerArgumentType.integer(0, 60))
				// Requires permission level 3
				.requires(Source -> Source.method_9259(3))
				.executes((Context) ->
				{
					Config.SetDelay(Context);
					return 1;
				}))
		);
		
		// The argument is a free string, and CancelSources only suggests names, so ToggleSource
		// still validates the text.
		Dispatcher.register(class_2170.method_9247("home.config.cancel-source")
			.then(class_2170.method_9244("Source", StringArgumentType.string())
				.suggests(new CancelSources())
				// Requires permission level 3
				.requires(Source -> Source.method_9259(3))
				.executes((Context) ->
				{
					Config.ToggleSource(Context);
					return 1;
				}))
		);
	}
	
	/**
	 Runs <code>/home.config.delay</code>. Sets Config#Delay
	 */
	public static void SetDelay(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// The argument type already enforced the range, so the value is stored as is and then
		// persisted.
		SuperSimpleHome.LoadedConfig.Delay = IntegerArgumentType.getInteger(Context, "Delay");
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}
		
		SuperSimpleHome.Success(Source, String.format("Set Teleport Delay To %d.", SuperSimpleHome.LoadedConfig.Delay), true);
	}
	
	/**
	 Runs <code>/home.config.default</code>. Sets Config#DefaultName
	 */
	public static void SetDefaultName(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// StringArgumentType.string() accepts one word or a quoted phrase, so names with spaces
		// need quotes.
		SuperSimpleHome.LoadedConfig.DefaultName = StringArgumentType.getString(Context, "Name");
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}
		
		SuperSimpleHome.Success(Source, String.format("Set Default Home Name To %s.", SuperSimpleHome.LoadedConfig.DefaultName), true);
	}
	
	/**
	 Runs <code>/home.config.max</code>. Sets Config#MaxHomes
	 */
	public static void SetMaxHomes(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// Lowering the limit does not delete existing homes; Create in HomePoint only refuses new
		// names once a player's count is at or above it.
		SuperSimpleHome.LoadedConfig.MaxHomes = IntegerArgumentType.getInteger(Context, "Max");
		SuperSimpleHome.LoadedConfig.Save();
		
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}
		
		SuperSimpleHome.Success(Source, String.format("Set Max Home Count To %d.", SuperSimpleHome.LoadedConfig.MaxHomes), true);
	}
	
	/**
	 Runs <code>/home.config.cancel-source</code>.
	 Enables Or Disables A Specific Cancellation Event.
	 */
	public static void ToggleSource(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// Parse is case-insensitive, so any casing of a source name is accepted.
		Optional<CancellationSource> CancelSourceRaw = CancellationSource.Parse(StringArgumentType.getString(Context, "Source"));
		if (CancelSourceRaw.isEmpty())
		{
			// The message echoes the raw argument text, not a parsed value.
			SuperSimpleHome.Error(Source, String.format("\"%s\" Isn't A Valid Cancellation Source.", Context.getArgument("Source", String.class)), true);
			return;
		}
		CancellationSource CancelSource = CancelSourceRaw.get();
		// LoggedOff, Death and Manual are refused here, which keeps them out of the toggle.
		if (!CancelSource.CanBeDisabled())
		{
			SuperSimpleHome.Error(Source, String.format("CancellationSource::%s Cannot Be Disabled.", CancelSource), true);
			return;
		}
		
		// A present source is removed and reported Disabled, and an absent one is added and
		// reported Enabled; e.g. with [Combat], toggling combat leaves [] and reports "Disabled
		// Cancellation Source Combat."
		boolean Enabled = false;
		if (SuperSimpleHome.LoadedConfig.CancellationSources.contains(CancelSource))
		{
			SuperSimpleHome.LoadedConfig.CancellationSources.remove(CancelSource);
		}
		else
		{
			SuperSimpleHome.LoadedConfig.CancellationSources.add(CancelSource);
			Enabled = true;
		}
		
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}
		
		SuperSimpleHome.Success(Source, String.format("%s Cancellation Source %s.", (Enabled ? "Enabled" : "Disabled"), CancelSource), true);
	}
}
