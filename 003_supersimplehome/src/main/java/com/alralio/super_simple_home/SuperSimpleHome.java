/*
 * Mod entry point that loads the global Config and registers the home and config commands. It
 * keeps a PlayerConfig for each player in Players from join until leave, and it runs the teleport
 * countdown on every server tick. Commands only enqueue ScheduledTeleport entries. The end-of-tick
 * handler decrements each online player's TicksLeft, plays a sound and sends a class_5894 packet
 * every 20 ticks, and performs the teleport when the count reaches zero. Success and Error are the
 * shared reply helpers used by the command handlers.
 */
package com.alralio.super_simple_home;

import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5894;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuperSimpleHome implements ModInitializer
{
    public static final String ModID = "SuperSimpleHome";
    public static final Logger Logger = LoggerFactory.getLogger(ModID);

    /**
     * This holds the defaults when Config.Load fails. The home commands read DefaultName and
     * MaxHomes from it.
     */
    public static Config LoadedConfig;
    /**
     * This map is keyed by player UUID. It is filled on join from PlayerConfig.Load, or with a
     * fresh PlayerConfig, and the entry is dropped on leave. Home commands from players without an
     * entry return early.
     */
    public static HashMap<UUID, PlayerConfig> Players = new HashMap<>();
    /**
     * This map holds at most one pending teleport per player. Schedule adds entries and the tick
     * loop removes them, both while holding QueueMutex.
     */
    public static HashMap<UUID, ScheduledTeleport> TeleportQueue = new HashMap<>();
    public static final Object QueueMutex = new Object();

    @Override
    public void onInitialize()
    {
        Optional<Config> ConfigRaw = Config.Load();
        if (ConfigRaw.isEmpty()) Logger.error("Failed To Load Config!");
        SuperSimpleHome.LoadedConfig = ConfigRaw.orElseGet(Config::new);
        CommandRegistrationCallback.EVENT.register((Dispatcher, RegistryAccess, Environment) -> {
            HomePoint.RegisterCommands(Dispatcher);
            Config.RegisterCommands(Dispatcher);
        });
        ServerPlayerEvents.JOIN.register(Player -> {
            // An existing entry is kept, so a repeated join event does not reload the config from
            // disk.
            if (!Players.containsKey(Player.method_5667())) Players.put(Player.method_5667(), PlayerConfig.Load(Player.method_5667()).orElse(new PlayerConfig()));
        });
        ServerPlayerEvents.LEAVE.register(Player -> {
            Players.remove(Player.method_5667());
            // The player's config entry is removed first, and cancellation only runs when a
            // teleport is still queued.
            if (TeleportQueue.get(Player.method_5667()) == null) return;
            CancellationSource.LoggedOff.Cancel(Player.method_64396());
        });
        ServerTickEvents.END_SERVER_TICK.register(Server -> {
            // Only players in the online list are visited, so a queued entry for an absent player
            // is never counted down.
            for(class_3222 Player : Server.method_3760().method_14571()) {
                ScheduledTeleport Teleport = TeleportQueue.get(Player.method_5667());
                if (Teleport == null) continue;
                // Starting from TicksLeft 60, feedback fires at 60, 40 and 20, and the teleport
                // happens on the 61st pass, when the count reads 0.
                if (Teleport.TicksLeft == 0)
                {
                    synchronized (QueueMutex)
                    {
                        // The entry is taken out of the map under the lock, and the removed value
                        // is used, so the teleport goes to whatever point is queued at that
                        // moment.
                        Teleport = TeleportQueue.remove(Player.method_5667());
                    }
                    HomePoint.Teleport(Player, Teleport.Point);
                    // Passing false leaves the sound played inside Teleport as the only sound on
                    // arrival.
                    Success(Player.method_64396(), String.format("Teleported To Home Point %s",  Teleport.Point.Name()), false);
                    continue;
                }
                // Countdown feedback once per second (20 ticks)
                if (Teleport.TicksLeft % 20 == 0)
                {
                    float Pitch = 1.0f;
                    // The higher pitch marks the final second. At 60 ticks left the text reads "3
                    // Seconds" at pitch 1.0; at 20 it reads "1 Second" at pitch 1.5.
                    if (Teleport.TicksLeft == 20) Pitch += 0.5f;
                    Player.method_17356(class_3417.field_14622.comp_349(), class_3419.field_15250, 1.0f, Pitch);
                    String CountDownString = String.format("Teleporting To %s In ", Teleport.Point.Name());
                    // This uses integer division, so 40 ticks left gives "2 Seconds".
                    if (Teleport.TicksLeft > 20) CountDownString += String.format("%d Seconds", Teleport.TicksLeft / 20);
                    else CountDownString += "1 Second";
                    CountDownString += "...";
                    Player.field_13987.method_14364(new class_5894(class_2561.method_43470(CountDownString).method_27692(class_124.field_1078)));
                }
                Teleport.TicksLeft--;
            }
        });
        Logger.info("{} v1.2.4 (For Minecraft v1.21.7) Now Loaded.", ModID);
    }

    /**
     * Success sends Message styled with class_124.field_1060. It also plays a sound, but only when
     * PlaySound is set and the source passes method_43737.
     */
    public static void Success(class_2168 Source, String Message, boolean PlaySound)
    {
        Source.method_45068(class_2561.method_43470(Message).method_27692(class_124.field_1060));
        if (Source.method_43737() && PlaySound)
        {
            class_3222 Player = Source.method_44023();
            assert Player != null;
            Player.method_17356(class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f);
        }
    }

    /**
     * Error follows the same pattern as Success, but it sends through method_9213 with field_1061
     * styling and the field_14797 sound.
     */
    public static void Error(class_2168 Source, String Message, boolean PlaySound)
    {
        Source.method_9213(class_2561.method_43470(Message).method_27692(class_124.field_1061));
        if (Source.method_43737() && PlaySound)
        {
            class_3222 Player = Source.method_44023();
            assert Player != null;
            Player.method_17356(class_3417.field_14797, class_3419.field_15250, 1.0f, 1.0f);
        }
    }
}
