/*
 * Holds the persisted settings, which are per-UUID maps of named HomePoints, a default home name
 * and a home limit, and moves them to and from one JSON file with Gson. Load writes a default file
 * first when none exists and then parses it back. Save serializes the whole current instance,
 * replacing the file.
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

import org.jetbrains.annotations.NotNull;

public class Config {
    public static final Gson JSON = new Gson();
    /**
     * The path is relative, so it resolves against the process working directory.
     */
    public static final File ConfigFile = new File("config/MabelMedia-LLC." + SuperSimpleHome.ModID + ".json");
    public HashMap<UUID, HashMap<String, HomePoint>> HomePoints = new HashMap<>();
    public String DefaultName = "Default";
    public int MaxHomes = 32;
    
    /**
     * Callers get empty when the default file can't be written or when reading or parsing fails,
     * and must supply their own fallback.
     */
    public static @NotNull Optional<Config> Load() {
        if (!ConfigFile.exists()) {
            // A fresh Config carries the field defaults ("Default", 32, no homes), so a first
            // start writes those out and then reads them back.
            if (!new Config().Save()) {
                return Optional.empty();
            }
        }
        try {
            // An empty file parses to null
            return Optional.ofNullable(JSON.fromJson(Files.readString(ConfigFile.toPath()), Config.class));
        } catch (IOException | JsonSyntaxException Ex) {
            return Optional.empty();
        }
    }
    
    public boolean Save() {
        File ConfigDir = ConfigFile.getParentFile();
        try {
            if (!ConfigDir.exists()) {
                // mkdir creates only the last directory level, which is enough here because the
                // parent is the single relative directory config.
                if (!ConfigDir.mkdir()) {
                    return false;
                }
            }
            // Gson leaves out static fields by default, so only HomePoints, DefaultName and
            // MaxHomes are written.
            String RawJson = JSON.toJson(this);
            // FileWriter replaces any existing file content.
            // Written as UTF-8, as Files.readString reads it back.
            try (FileWriter Writer = new FileWriter(ConfigFile, StandardCharsets.UTF_8)) {
                Writer.write(RawJson);
            }
            return true;
        } catch (IOException Ex) {
            return false;
        }
    }
}
