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
 * A single home point.
 *
 * @param Name        The user-defined name of the home point.
 * @param DimensionID The unique world ID.
 * @param Location    The block position of the player.
 * @param Rotation    The direction the player is looking in.
 */
public record HomePoint(String DimensionID, class_2382 Location, class_243 Rotation, String Name)
{
	/**
	 * Each command is registered twice: bare and with an argument. Brigadier merges nodes with the
	 * same literal name, so the bare form acts on the DefaultName home.
	 */
	public static void RegisterCommands(CommandDispatcher<class_2168> Dispatcher)
	{
		Dispatcher.register(class_2170.method_9247("home.set")
			.executes((Context) ->
			{
				HomePoint.Create(Context, false);
				return 1;
			}));
		
		Dispatcher.register(class_2170.method_9247("home.set")
			.then(class_2170.method_9244("Name", StringArgumentType.string())
				.executes((Context) ->
				{
					HomePoint.Create(Context, true);
					return 1;
				}))
		);
		
		Dispatcher.register(class_2170.method_9247("home.go")
			.executes((Context) ->
			{
				HomePoint.Go(Context, false);
				return 1;
			}));
		
		Dispatcher.register(class_2170.method_9247("home.go")
			.then(class_2170.method_9244("Name", StringArgumentType.string())
				.suggests(new HomeNames())
				.executes((Context) ->
				{
					HomePoint.Go(Context, true);
					return 1;
				}))
		);
		
		Dispatcher.register(class_2170.method_9247("home.remove")
			.executes((Context) ->
			{
				HomePoint.Remove(Context, false);
				return 1;
			}));
		
		Dispatcher.register(class_2170.method_9247("home.remove")
			.then(class_2170.method_9244("Name", StringArgumentType.string())
				.suggests(new HomeNames())
				.executes((Context) ->
				{
					HomePoint.Remove(Context, true);
					return 1;
				}))
		);
		
		Dispatcher.register(class_2170.method_9247("home.list")
			.executes((Context) ->
			{
				HomePoint.List(Context);
				return 1;
			}));
		
		Dispatcher.register(class_2170.method_9247("home.rename")
			.then(class_2170.method_9244("NewName", StringArgumentType.string())
				.executes((Context) ->
				{
					HomePoint.Rename(Context, false);
					return 1;
				}))
		);
		
		Dispatcher.register(class_2170.method_9247("home.rename")
			.then(class_2170.method_9244("OldName", StringArgumentType.string())
				.suggests(new HomeNames())
				.then(class_2170.method_9244("NewName", StringArgumentType.string())
					.executes((Context) ->
					{
						HomePoint.Rename(Context, true);
						return 1;
					}))
			)
		);
		
		Dispatcher.register(class_2170.method_9247("home.back")
			.executes((Context) ->
			{
				HomePoint.Back(Context);
				return 1;
			}));
		
		Dispatcher.register(class_2170.method_9247("home.cancel")
			.executes((Context) ->
			{
				HomePoint.Cancel(Context);
				return 1;
			}));
	}
	
	/**
	 * Runs <code>/home.cancel</code>.
	 * Manually cancels a scheduled teleport.
	 */
	public static void Cancel(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		// Runs regardless of the saved CancellationSources list, which is consulted nowhere on
		// this path.
		CancellationSource.Manual.Cancel(Source);
	}
	
	/**
	 * Runs <code>/home.set</code>.
	 * Construct a new HomePoint given current player information.
	 */
	public static void Create(CommandContext<class_2168> Context, boolean HasName)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		
		assert Player != null;
		if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
		{
			return;
		}
		
		PlayerConfig PlayerData = SuperSimpleHome.Players.get(Player.method_5667());
		
		HashMap<String, HomePoint> HomePoints = PlayerData.HomePoints;
		// Re-setting an existing name does not add a home, so only a new name is refused at the limit.
		if (!HomePoints.containsKey(Name) && HomePoints.size() >= SuperSimpleHome.LoadedConfig.MaxHomes)
		{
			SuperSimpleHome.Error(Source, String.format("You've Already Set The Maximum Of %d Home Points.", SuperSimpleHome.LoadedConfig.MaxHomes), true);
			return;
		}
		
		HomePoint Point = HomePoint.AtCurrent(Player, Name);
		
		// An existing home with this name is replaced without warning.
		HomePoints.put(Name, Point);
		if (!PlayerData.Save(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}
		SuperSimpleHome.Success(Source, String.format("Set Home Point %s To [%d, %d, %d] Rotated [%f, %f, %f] In [%s].", Name, Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260(), Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350, Point.DimensionID), true);
	}
	
	/**
	 * Constructs a new {@link HomePoint} with information about the player. This is used for creating home points
	 * and as the {@link PlayerConfig#PreviousPoint}.
	 */
	public static HomePoint AtCurrent(class_1297 Player, String Name)
	{
		// Keeps a block position and a look vector rather than exact coordinates and angles.
		// Teleport centres on the block and turns the vector back into yaw and pitch.
		return new HomePoint(Player.method_37908().method_27983().method_29177().toString(), Player.method_24515(), Player.method_5720(), Name);
	}
	
	/**
	 * Runs <code>/home.go(:name)</code>.
	 * Teleports The Player To A {@link HomePoint}, duh.
	 *
	 * @see HomePoint#Teleport(class_3222, HomePoint)
	 */
	public static void Go(CommandContext<class_2168> Context, boolean HasName)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		
		assert Player != null;
		if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
		{
			return;
		}
		
		PlayerConfig PlayerData = SuperSimpleHome.Players.get(Player.method_5667());
		
		HomePoint Point = PlayerData.HomePoints.get(Name);
		if (Point == null)
		{
			SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
			return;
		}
		
		// Taken before the delayed teleport runs. A cancelled teleport still replaces the
		// /home.back target, and that point carries the destination home's name.
		PlayerData.PreviousPoint = Optional.of(HomePoint.AtCurrent(Player, Name));
		PlayerData.Save(Player.method_5667());
		
		// Only queues the teleport; the player has not moved yet.
		HomePoint.Schedule(Player, Point);
	}
	
	/**
	 * Actually Teleports The Player.
	 */
	public static void Teleport(class_3222 Player, HomePoint Point)
	{
		// The world is looked up from the stored ID string on every teleport.
		class_3218 World = Objects.requireNonNull(Player.method_5682())
			.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(Point.DimensionID)));
		
		// Centres on the block: block (10, 64, -3) becomes (10.5, 64, -2.5).
		class_243 Location = new class_243(Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260())
			.method_1031(0.5, 0, 0.5);
		
		assert World != null;
		// Compared before the move, while the player is still in the source world.
		boolean SameDimension = Player.method_51469().method_27983().method_29177().toString().equals(Point.DimensionID);
		
		// When the method_26215 check fails for the target block, the player is placed one block
		// higher, for example y 64 to 65. Only one block is checked.
		if (!World.method_8320(class_2338.method_49638(Location)).method_26215())
		{
			Location = Location.method_1031(0, 1, 0);
		}
		
		// Rotation holds a look vector; turn it back into yaw and pitch
		float Yaw = (float) Math.toDegrees(Math.atan2(-Point.Rotation.field_1352, Point.Rotation.field_1350));
		// Clamped to -1..1 so a slightly off stored vector cannot put asin outside its domain and
		// yield NaN. Yaw example: vector (0, 0, 1) gives 0°, and (-1, 0, 0) gives atan2(1, 0) =
		// 90°.
		float Pitch = (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -Point.Rotation.field_1351))));
		
		Player.method_48105(World, Location.method_10216(), Location.method_10214(), Location.method_10215(), Set.of(), Yaw, Pitch, true);
		
		// Same-dimension and cross-dimension moves use different sounds; the cross-dimension one
		// plays at volume 0.2.
		if (SameDimension)
		{
			Player.method_17356(class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
		}
		else
		{
			Player.method_17356(class_3417.field_14716, class_3419.field_15248, 0.2f, 1.0f);
		}
	}
	
	/**
	 * Runs <code>/home.remove(:name)</code>.
	 * Removes A HomePoint.
	 */
	public static void Remove(CommandContext<class_2168> Context, boolean HasName)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		
		assert Player != null;
		if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}
		
		PlayerConfig PlayerData = SuperSimpleHome.Players.get(Player.method_5667());
		
		if (PlayerData.HomePoints.remove(Name) == null)
		{
			SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
			return;
		}
		
		PlayerData.Save(Player.method_5667());
		SuperSimpleHome.Success(Source, String.format("Removed Home Point %s.", Name), true);
	}
	
	/**
	 * Runs <code>/home.rename(:old) (new)</code>.
	 * Changes a HomePoint's Name.
	 */
	public static void Rename(CommandContext<class_2168> Context, boolean HasOldName)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		class_3222 Player = Source.method_44023();
		String OldName = HasOldName ? StringArgumentType.getString(Context, "OldName") : SuperSimpleHome.LoadedConfig.DefaultName;
		String NewName = StringArgumentType.getString(Context, "NewName");
		
		assert Player != null;
		if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}
		
		PlayerConfig PlayerData = SuperSimpleHome.Players.get(Player.method_5667());
		// Remove then put moves the home to the new key, under the new name. If NewName already
		// exists, that home is replaced.
		HomePoint Point = PlayerData.HomePoints.remove(OldName);
		if (Point == null)
		{
			SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", OldName), true);
			return;
		}
		PlayerData.HomePoints.put(NewName, new HomePoint(Point.DimensionID, Point.Location, Point.Rotation, NewName));
		
		PlayerData.Save(Player.method_5667());
		SuperSimpleHome.Success(Source, String.format("Renamed Home Point %s To %s.", OldName, NewName), true);
	}
	
	/**
	 * Runs <code>/home.list</code>
	 * Lists Out All Of A Player's HomePoints.
	 */
	public static void List(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
		class_3222 Player = Source.method_44023();
		
		assert Player != null;
		if (!SuperSimpleHome.Players.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}
		
		// Lines follow HashMap iteration order, not creation order.
		PlayerConfig Config = SuperSimpleHome.Players.get(Player.method_5667());
		
		// noinspection DataFlowIssue
		for (Map.Entry<String, HomePoint> Entry : Config.HomePoints.entrySet())
		{
			HomePoint Point = Entry.getValue();
			Source.method_45068(class_2561.method_43470(String.format("%s: [%d, %d, %d] Rotated [%f, %f, %f] In [%s].", Entry.getKey(), Point.Location.method_10263(), Point.Location.method_10264(), Point.Location.method_10260(), Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350, Point.DimensionID)));
		}
	}
	
	/**
	 * Runs <code>/home.back</code>
	 * Teleports the player to the last location.
	 */
	public static void Back(CommandContext<class_2168> Context)
	{
		final class_2168 Source = Context.getSource();
		
		// This should never happen, but let's not take our chances, shall we?
		if (!Source.method_43737())
		{
			return;
		}
		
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
		// Goes through the same delay queue as /home.go. PreviousPoint is not updated here, so
		// repeating /home.back returns to the same place.
		HomePoint.Schedule(Player, Config.PreviousPoint.get());
	}
	
	/**
	 * Delays a teleport, taking a {@link HomePoint} and current block position.
	 * Throws this information into {@link SuperSimpleHome#TeleportQueue}
	 */
	public static void Schedule(class_3222 Player, HomePoint Point)
	{
		// Same lock CancellationSource.Cancel uses. The queue holds one entry per player UUID, so
		// a new schedule replaces a pending one. The block position at scheduling time is stored
		// with it.
		synchronized (SuperSimpleHome.QueueMutex)
		{
			SuperSimpleHome.TeleportQueue.put(Player.method_5667(), new ScheduledTeleport(Point, Player.method_24515()));
		}
	}
}
