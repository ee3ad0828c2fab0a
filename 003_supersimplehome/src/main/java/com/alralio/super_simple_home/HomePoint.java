/*
 * Defines a saved position (dimension id, block location, look vector and name) and the /home.*
 * commands that create, list, rename and remove such positions and move the player to them. The
 * handlers that edit homes look up the player's PlayerConfig in SuperSimpleHome.Players, change
 * its HomePoints map or PreviousPoint, and then persist it with its Save method. Go and Back do
 * not move the player directly. They pass the point to Schedule, which queues it in
 * SuperSimpleHome.TeleportQueue, and the server tick loop calls Teleport once that entry's
 * countdown reaches zero. Name is stored both as the map key and inside the record, and Rename
 * keeps the two in step.
 */
package com.alralio.super_simple_home;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * AtCurrent fills Location from method_24515 and Rotation from method_5720. Teleport turns these
 * back into a block-centred position and yaw and pitch.
 */
public record HomePoint(String DimensionID, class_2382 Location, class_243 Rotation, String Name)
{
    /**
     * Each command literal is registered twice, once bare and once with a string argument.
     * Brigadier merges registrations that share a literal into one node. The bare form falls back
     * to DefaultName. Every executes lambda returns 1, whether the handler succeeded or reported
     * an error.
     */
    public static void RegisterCommands(CommandDispatcher<class_2168> Dispatcher)
    {
        // /home.set
        Dispatcher.register(class_2170.method_9247("home.set").executes(Context -> { Create(Context, false); return 1; }));
        // /home.set <Name>
        Dispatcher.register(class_2170.method_9247("home.set").then(class_2170.method_9244("Name", StringArgumentType.string()).executes(Context -> { Create(Context, true); return 1; })));
        // /home.go
        Dispatcher.register(class_2170.method_9247("home.go").executes(Context -> { Go(Context, false); return 1; }));
        // /home.go <Name>
        Dispatcher.register(class_2170.method_9247("home.go").then(class_2170.method_9244("Name", StringArgumentType.string()).suggests(new HomeNames()).executes(Context -> { Go(Context, true); return 1; })));
        // /home.remove
        Dispatcher.register(class_2170.method_9247("home.remove").executes(Context -> { Remove(Context, false); return 1; }));
        // /home.remove <Name>
        Dispatcher.register(class_2170.method_9247("home.remove").then(class_2170.method_9244("Name", StringArgumentType.string()).suggests(new HomeNames()).executes(Context -> { Remove(Context, true); return 1; })));
        // /home.list
        Dispatcher.register(class_2170.method_9247("home.list").executes(Context -> { List(Context); return 1; }));
        // /home.rename <NewName>
        Dispatcher.register(class_2170.method_9247("home.rename").then(class_2170.method_9244("NewName", StringArgumentType.string()).executes(Context -> { Rename(Context, false); return 1; })));
        // /home.rename <OldName> <NewName>
        Dispatcher.register(class_2170.method_9247("home.rename").then(class_2170.method_9244("OldName", StringArgumentType.string()).suggests(new HomeNames()).then(class_2170.method_9244("NewName", StringArgumentType.string()).executes(Context -> { Rename(Context, true); return 1; }))));
        // /home.back
        Dispatcher.register(class_2170.method_9247("home.back").executes(Context -> { Back(Context); return 1; }));
        // /home.cancel
        Dispatcher.register(class_2170.method_9247("home.cancel").executes(Context -> { Cancel(Context); return 1; }));
    }

    /**
     * Cancel only acts for sources that pass method_43737, and it hands the actual cancellation to
     * CancellationSource.Manual.
     */
    public static void Cancel(CommandContext<class_2168> Context)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        CancellationSource.Manual.Cancel(Source);
    }

    /**
     * Create snapshots the player's current position under Name and saves it. If the player has no
     * PlayerConfig loaded, it returns without any message.
     */
    public static void Create(CommandContext<class_2168> Context, boolean HasName)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667())) return;
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        HashMap<String, HomePoint> HomePoints = Config.HomePoints;
        // The limit counts existing entries, so at the limit only a new name is refused. With
        // MaxHomes 3 and three homes, /home.set on a fourth name errors.
        if (!HomePoints.containsKey(Name) && HomePoints.size() >= SuperSimpleHome.LoadedConfig.MaxHomes)
        {
            SuperSimpleHome.Error(Source, String.format("You've Already Set The Maximum Of %d Home Points.", SuperSimpleHome.LoadedConfig.MaxHomes), true);
            return;
        }
        HomePoint Point = AtCurrent(Player, Name);
        // put replaces any entry with the same name, so running /home.set again with an existing
        // name moves that home.
        HomePoints.put(Name, Point);
        // If the save fails, the new point still stays in the in-memory HomePoints map, even
        // though the error is shown.
        if (!Config.Save(Player.method_5667()))
        {
            SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
            return;
        }
        SuperSimpleHome.Success(Source, String.format("Set Home Point %s To [%d, %d, %d] Rotated [%f, %f, %f] In [%s].", Name, Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260(), Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350, Point.DimensionID), true);
    }

    /**
     * AtCurrent builds a point from the entity's world key, written out through method_29177 as a
     * string, along with its block position and look vector. Teleport parses that same string back
     * with method_60654.
     */
    public static HomePoint AtCurrent(class_1297 Player, String Name)
    {
        return new HomePoint(Player.method_37908().method_27983().method_29177().toString(), Player.method_24515(), Player.method_5720(), Name);
    }

    /**
     * Go looks up the named home, records where the player stands now as PreviousPoint, and queues
     * the move. The save result is not checked, and the actual move waits for the tick loop.
     */
    public static void Go(CommandContext<class_2168> Context, boolean HasName)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667())) return;
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        HomePoint Point = Config.HomePoints.get(Name);
        if (Point == null)
        {
            SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
            return;
        }
        // This stored point carries the destination's Name. As a result, the countdown and success
        // messages for a later /home.back show that home's name.
        Config.PreviousPoint = Optional.of(AtCurrent(Player, Name));
        Config.Save(Player.method_5667());
        Schedule(Player, Point);
    }

    /**
     * Teleport resolves the target world from DimensionID through the server, and requireNonNull
     * throws if method_9211 returns null. It then places the player at the block centre and picks
     * the sound and volume by whether the dimension changed.
     */
    public static void Teleport(class_3222 Player, HomePoint Point)
    {
        class_3218 World = Objects.requireNonNull(Player.method_64396().method_9211()).method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(Point.DimensionID)));
        // Adding 0.5 on x and z centres the player on the block. For example, a Location of [10,
        // 64, -3] becomes (10.5, 64.0, -2.5).
        class_243 Location = new class_243(Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260()).method_1031(0.5f, 0, 0.5f);
        assert World != null;
        // This is computed before method_48105 moves the player, so it compares the dimension
        // being left with the target dimension.
        boolean SameDimension = Player.method_51469().method_27983().method_29177().toString().equals(Point.DimensionID);
        // Step up one block when the target block is occupied
        if (!World.method_8320(class_2338.method_49638(Location)).method_26215()) Location = Location.method_1031(0, 1, 0);
        // Rotation holds a look vector; turn it back into yaw and pitch
        float Yaw = (float) Math.toDegrees(Math.atan2(-Point.Rotation.field_1352, Point.Rotation.field_1350));
        // asin is only defined on [-1, 1], so the clamp keeps a y component slightly outside that
        // range from producing NaN. For example, the look vector (0, -1, 0) gives pitch asin(1) =
        // 90, and (-1, 0, 0) gives yaw atan2(1, 0) = 90.
        float Pitch = (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -Point.Rotation.field_1351))));
        Player.method_48105(World, Location.method_10216(), Location.method_10214(), Location.method_10215(), Set.of(), Yaw, Pitch, true);
        if (SameDimension) Player.method_17356(class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
        else Player.method_17356(class_3417.field_14716, class_3419.field_15248, 0.2f, 1.0f);
    }

    /**
     * Remove deletes the named home, or the DefaultName home when no name is given. A null return
     * from HashMap.remove marks a missing name, and in that case the map is left unchanged and
     * nothing is saved.
     */
    public static void Remove(CommandContext<class_2168> Context, boolean HasName)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
        {
            SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
            return;
        }
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        if (Config.HomePoints.remove(Name) == null)
        {
            SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
            return;
        }
        Config.Save(Player.method_5667());
        SuperSimpleHome.Success(Source, String.format("Removed Home Point %s.", Name), true);
    }

    /**
     * Rename moves a point to a new key by removing it and inserting a copy whose Name matches,
     * because record fields cannot be changed in place. If NewName already names a home, put
     * replaces that home and the count drops by one. If OldName equals NewName, the home is put
     * back unchanged. The entry count never grows, so MaxHomes is not checked. The one-argument
     * form renames the DefaultName home.
     */
    public static void Rename(CommandContext<class_2168> Context, boolean HasOldName)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        String OldName = HasOldName ? StringArgumentType.getString(Context, "OldName") : SuperSimpleHome.LoadedConfig.DefaultName;
        String NewName = StringArgumentType.getString(Context, "NewName");
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
        {
            SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
            return;
        }
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        HomePoint Point = Config.HomePoints.remove(OldName);
        if (Point == null)
        {
            SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", OldName), true);
            return;
        }
        Config.HomePoints.put(NewName, new HomePoint(Point.DimensionID, Point.Location, Point.Rotation, NewName));
        Config.Save(Player.method_5667());
        SuperSimpleHome.Success(Source, String.format("Renamed Home Point %s To %s.", OldName, NewName), true);
    }

    /**
     * List prints one line per home in HashMap order. The look vector components use %f, so each
     * shows six decimal places.
     */
    public static void List(CommandContext<class_2168> Context)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
        {
            SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
            return;
        }
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        // With no homes this prints nothing.
        for(Map.Entry<String, HomePoint> Entry : Config.HomePoints.entrySet())
        {
            HomePoint Point = Entry.getValue();
            // Unlike Success, these lines get no styling call and no sound.
            Source.method_45068(class_2561.method_43470(String.format("%s: [%d, %d, %d] Rotated [%f, %f, %f] In [%s].", Entry.getKey(), Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260(), Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350, Point.DimensionID)));
        }
    }

    /**
     * Back queues the stored PreviousPoint without replacing it, so repeating /home.back aims at
     * the same spot each time. A missing PlayerConfig and an empty PreviousPoint give the same
     * error text.
     */
    public static void Back(CommandContext<class_2168> Context)
    {
        class_2168 Source = Context.getSource();
        if (!Source.method_43737()) return;
        class_3222 Player = Source.method_44023();
        assert Player != null;
        if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
        {
            SuperSimpleHome.Error(Source, "You Haven't Teleported Or Died Yet!", true);
            return;
        }
        PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
        if (Config.PreviousPoint.isEmpty())
        {
            SuperSimpleHome.Error(Source, "You Haven't Teleported Or Died Yet!", true);
            return;
        }
        Schedule(Player, Config.PreviousPoint.get());
    }

    /**
     * Schedule replaces any pending teleport for the same player with a new ScheduledTeleport, so
     * a second /home.go supersedes the first target. It writes under QueueMutex, the same lock the
     * tick loop holds while removing an entry.
     */
    public static void Schedule(class_3222 Player, HomePoint Point)
    {
        synchronized (SuperSimpleHome.QueueMutex)
        {
            SuperSimpleHome.TeleportQueue.put(Player.method_5667(), new ScheduledTeleport(Point, Player.method_24515()));
        }
    }
}
