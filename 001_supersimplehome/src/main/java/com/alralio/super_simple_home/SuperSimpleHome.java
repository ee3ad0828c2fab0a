/*
 * Mod entry point that loads the global Config, registers commands, and keeps two shared static
 * maps that the mixin hooks read. Players caches each online player's PlayerConfig between join
 * and leave. TeleportQueue holds pending teleports that the end-of-tick handler counts down,
 * announces once per second and finally carries out. Success and Error send colored feedback to a
 * command source, with an optional sound.
 */
package com.alralio.super_simple_home;

import java.util.HashMap;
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

    public static Config LoadedConfig;
    public static HashMap<UUID, PlayerConfig> Players = new HashMap<>();
    public static HashMap<UUID, ScheduledTeleport> TeleportQueue = new HashMap<>();
    /**
     * Guards removal of a due entry in the tick handler.
     */
    public static final Object QueueMutex = new Object();

    @Override
    public void onInitialize()
    {
        var ConfigRaw = Config.Load();
        // If loading fails, the defaults are used.
        if (ConfigRaw.isEmpty())
            Logger.error("Failed To Load Config!");
        LoadedConfig = ConfigRaw.orElseGet(Config::new);

        CommandRegistrationCallback.EVENT.register((Dispatcher, RegistryAccess, Environment) ->
        {
            HomePoint.RegisterCommands(Dispatcher);
            Config.RegisterCommands(Dispatcher);
        });

        ServerPlayerEvents.JOIN.register(Player ->
        {
            // Loads only once per UUID; a failed load falls back to a fresh, unsaved PlayerConfig.
            if (!Players.containsKey(Player.method_5667()))
                Players.put(Player.method_5667(), PlayerConfig.Load(Player.method_5667()).orElse(new PlayerConfig()));
        });

        ServerPlayerEvents.LEAVE.register(Player ->
        {
            Players.remove(Player.method_5667());

            if (TeleportQueue.get(Player.method_5667()) == null)
                return;
            // Unlike the other hooks, this is not gated on LoadedConfig.CancellationSources; any
            // queued entry leads to the LoggedOff call.
            CancellationSource.LoggedOff.Cancel(Player.method_64396());
        });

        ServerTickEvents.END_SERVER_TICK.register(Server ->
        {
            // Only players in the list from method_3760().method_14571() advance their countdown.
            for (class_3222 Player : Server.method_3760().method_14571())
            {
                ScheduledTeleport Teleport = TeleportQueue.get(Player.method_5667());
                if (Teleport == null)
                    continue;

                // With Delay 3 the entry starts at 60: messages show at 60, 40 and 20 ("3
                // Seconds", "2 Seconds", "1 Second"), and the teleport runs once the count reaches
                // 0. A Delay of 0 teleports on the next tick.
                if (Teleport.TicksLeft == 0)
                {
                    // Teleport After Delay
                    synchronized (QueueMutex)
                    { Teleport = TeleportQueue.remove(Player.method_5667()); }

                    // The entry removed above is the one used here, so the teleport runs only
                    // once.
                    HomePoint.Teleport(Player, Teleport.Point);
                    SuperSimpleHome.Success(Player.method_64396(), String
                            .format("Teleported To Home Point %s", Teleport.Point.Name()), false);
                    continue;
                }

                if (Teleport.TicksLeft % 20 == 0)
                {
                    // Play Pling + CountDown

                    float Pitch = 1.0f;
                    // The last-second pling is raised to pitch 1.5 so it sounds different from the
                    // earlier ones.
                    if (Teleport.TicksLeft == 20)
                        Pitch += 0.5f;
                    Player.method_17356(class_3417.field_14622.comp_349(), class_3419.field_15250, 1.0f, Pitch);

                    var CountDownString = String.format("Teleporting To %s In ", Teleport.Point.Name());

                    if (Teleport.TicksLeft > 20)
                        CountDownString += String.format("%d Seconds", (Teleport.TicksLeft / 20));
                    else
                        CountDownString += "1 Second";

                    CountDownString += "...";
                    // Sent through field_13987 as a class_5894 wrapping the text colored with
                    // class_124.field_1078.
                    Player.field_13987.method_14364(new class_5894(class_2561.method_43470(CountDownString).method_27692(class_124.field_1078)));
                }

                // Decremented after the check, so a tick that shows a message still counts toward
                // the delay.
                Teleport.TicksLeft--;
            }
        });

        Logger.info("{} v1.1.9 Now Loaded. (Minecraft v1.21.8)", ModID);
    }

    public static void Success(class_2168 Source, String Message, boolean PlaySound)
    {
        Source.method_45068(class_2561.method_43470(Message).method_27692(class_124.field_1060));

        // The assert expects method_44023 to return a player whenever method_43737 is true.
        if (Source.method_43737() && PlaySound)
        {
            var Player = Source.method_44023();
            assert Player != null;
            Player.method_17356(class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f);
        }
    }

    public static void Error(class_2168 Source, String Message, boolean PlaySound)
    {
        Source.method_9213(class_2561.method_43470(Message).method_27692(class_124.field_1061));

        // Same gating as Success, but with a different sound and the message sent through
        // method_9213.
        if (Source.method_43737() && PlaySound)
        {
            var Player = Source.method_44023();
            assert Player != null;
            Player.method_17356(class_3417.field_14797, class_3419.field_15250, 1.0f, 1.0f);
        }
    }
}
