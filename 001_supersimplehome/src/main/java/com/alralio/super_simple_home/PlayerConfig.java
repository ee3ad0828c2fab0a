/*
 * Persists one player's named home points as a JSON file per UUID using Gson, plus a PreviousPoint
 * that lives only in memory. Load writes a default file first when none exists, then parses it and
 * rewrites any HomePoint whose stored name differs from its map key. Save serializes the whole
 * object back to the same path. Both set the shared static ConfigFile, so it holds the path of the
 * most recent call.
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
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

public class PlayerConfig
{
    public static final Gson JSON = new Gson();
    public static File ConfigFile = new File("");

    public HashMap<String, HomePoint> HomePoints;
    /**
     * Gson skips transient fields, so this is never written; after Load it is empty because Gson
     * fills an object built by the no-arg constructor.
     */
    public transient Optional<HomePoint> PreviousPoint;

    public PlayerConfig()
    {
        HomePoints = new HashMap<>();
        PreviousPoint = Optional.empty();
    }

    public static Optional<PlayerConfig> Load(UUID PlayerID)
    {
        ConfigFile = new File(String.format("config/MabelMedia-LLC.SuperSimpleHome/%s.json", PlayerID));
        // A new player gets a default empty file on disk before the read below; if that write
        // fails, Load gives up.
        if (!ConfigFile.exists())
            if (!new PlayerConfig().Save(PlayerID))
                return Optional.empty();

        PlayerConfig Config;
        try
        {
            Config = JSON.fromJson(Files.readString(ConfigFile.toPath()), PlayerConfig.class);
        }
        catch (IOException | JsonSyntaxException Exception)
        {
            return Optional.empty();
        }
        // An empty file parses to null
        if (Config == null)
            return Optional.empty();

        // Make each home point's stored name match its key
        for (var Name : Config.HomePoints.keySet())
        {
            // Replacing the value under an existing key leaves the map's structure unchanged, so
            // this put is allowed during keySet iteration; e.g. key "base" holding name "Base"
            // becomes a HomePoint named "base".
            var InnerName = Config.HomePoints.get(Name).Name();
            if (Objects.equals(InnerName, Name))
                continue;

            var Point = Config.HomePoints.get(Name);
            Config.HomePoints.put(Name, new HomePoint(Point.DimensionID(), Point.Location(), Point.Rotation(), Name));
        }

        return Optional.of(Config);
    }

    public boolean Save(UUID PlayerID)
    {
        ConfigFile = new File(String.format("config/MabelMedia-LLC.SuperSimpleHome/%s.json", PlayerID));
        var ConfigDir = ConfigFile.getParentFile();

        try
        {
            // If mkdir returns false, Save reports failure without writing anything.
            if (!ConfigDir.exists())
                if (!ConfigDir.mkdir())
                    return false;

            var RawJson = JSON.toJson(this);
            // Written as UTF-8, as Files.readString reads it back.
            try (var Writer = new FileWriter(ConfigFile, StandardCharsets.UTF_8))
            {
                Writer.write(RawJson);
            }
        }
        catch (IOException Ex)
        {
            // Callers see only false; the exception itself is dropped.
            return false;
        }

        return true;
    }
}
