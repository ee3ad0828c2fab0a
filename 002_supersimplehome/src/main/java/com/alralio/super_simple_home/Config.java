/*
 * Holds the settings and every player's homes, and moves them to and from one JSON file with Gson.
 * Load writes a default file when none exists and then reads it back. Save serializes the whole
 * object each time, so callers change the shared instance first and save after.
 */
package com.alralio.super_simple_home;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

public class Config
{
	public static final Gson JSON = new Gson();
	public static final File ConfigFile = new File("../config/ExampleVendor." + SuperSimpleHome.ModID + ".json");

	/**
	 * The outer key is the player's method_5667 value and the inner key is the home name; only
	 * non-static fields like this one reach the JSON.
	 */
	public HashMap<UUID, HashMap<String, HomePoint>> HomePoints = new HashMap<>();

	public String DefaultName = "Default";
	public int MaxHomes = 32;

	public static Optional<Config> Load()
	{
		if (!ConfigFile.exists())
		{
			// A missing file is created with the defaults first, so the read below has something
			// to parse; if that write fails, the caller gets empty.
			if (!new Config().Save())
			{
				return Optional.empty();
			}
		}

		try
		{
			// Any read or parse failure, or an empty file, yields empty, never a partial config.
			return Optional.ofNullable(JSON.fromJson(Files.readString(ConfigFile.toPath()), Config.class));
		}
		catch (IOException | JsonSyntaxException ex)
		{
			return Optional.empty();
		}
	}

	public boolean Save()
	{
		File ConfigDir = ConfigFile.getParentFile();
		try
		{
			if (!ConfigDir.exists())
			{
				if (!ConfigDir.mkdir())
				{
					return false;
				}
			}

			String RawJson = JSON.toJson(this);

			// Written as UTF-8, as Files.readString reads it back.
			try (FileWriter Writer = new FileWriter(ConfigFile, StandardCharsets.UTF_8))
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
}
