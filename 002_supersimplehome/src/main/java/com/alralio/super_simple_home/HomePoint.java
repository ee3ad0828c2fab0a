/*
 * Defines the stored form of one home and the commands that manage homes. RegisterCommands ties
 * each command literal to a static handler. Create, Go, Remove and List look up the caller's map
 * in SuperSimpleHome.LoadedConfig.HomePoints by method_5667. Create, Remove and the two config
 * setters then call Save, so the file follows memory. With no Name argument, the handlers use
 * LoadedConfig.DefaultName, so the bare and named forms share one handler.
 */
package com.alralio.super_simple_home;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * One saved home. Rotation holds a look vector, turned back into yaw and pitch when teleporting.
 */
public class HomePoint
{
	public class_243 Location;
	public class_243 Rotation;
	/**
	 * The text form of the id reached through method_37908, method_27983 and method_29177 on the
	 * player; Go parses it back with class_2960.method_60654.
	 */
	public String DimensionID;

	public static void RegisterCommands(CommandDispatcher<class_2168> Dispatcher)
	{
		// The requires check sits on the Name argument node, so only sources that pass
		// method_9259(3) can supply a name and run this.
		Dispatcher.register(class_2170.method_9247("home.config.default").then(class_2170.method_9244("Name", StringArgumentType.string()).requires(Source -> Source.method_9259(3)).executes(Context ->
		{
			SetDefaultName(Context);
			return 1;
		})));

		// Brigadier rejects values outside 1 to 1000 before SetMaxHomes runs, so this command
		// never sets MaxHomes below one.
		Dispatcher.register(class_2170.method_9247("home.config.max").then(class_2170.method_9244("Max", IntegerArgumentType.integer(1, 1000)).requires(Source -> Source.method_9259(3)).executes(Context ->
		{
			SetMaxHomes(Context);
			return 1;
		})));

		Dispatcher.register(class_2170.method_9247("home.set").executes(Context ->
		{
			Create(Context, false);
			return 1;
		}));

		// Registering the same literal again merges into the earlier home.set node. So home.set
		// runs with the default name and home.set <Name> with the given one; home.go and
		// home.remove follow the same pattern.
		Dispatcher.register(class_2170.method_9247("home.set").then(class_2170.method_9244("Name", StringArgumentType.string()).suggests(new AutoComplete()).executes(Context ->
		{
			Create(Context, true);
			return 1;
		})));

		Dispatcher.register(class_2170.method_9247("home.go").executes(Context ->
		{
			Go(Context, false);
			return 1;
		}));

		Dispatcher.register(class_2170.method_9247("home.go").then(class_2170.method_9244("Name", StringArgumentType.string()).suggests(new AutoComplete()).executes(Context ->
		{
			Go(Context, true);
			return 1;
		})));

		Dispatcher.register(class_2170.method_9247("home.remove").executes(Context ->
		{
			Remove(Context, false);
			return 1;
		}));

		Dispatcher.register(class_2170.method_9247("home.remove").then(class_2170.method_9244("Name", StringArgumentType.string()).suggests(new AutoComplete()).executes(Context ->
		{
			Remove(Context, true);
			return 1;
		})));

		Dispatcher.register(class_2170.method_9247("home.list").executes(Context ->
		{
			List(Context);
			return 1;
		}));
	}

	public static void SetDefaultName(CommandContext<class_2168> Context)
	{
		class_2168 Source = Context.getSource();
		// Changing DefaultName does not rename stored homes, so homes saved under the old default
		// can then only be reached by naming them.
		SuperSimpleHome.LoadedConfig.DefaultName = StringArgumentType.getString(Context, "Name");
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
		}
		else
		{
			SuperSimpleHome.Success(Source, String.format("Set Default Home Name To %s.", SuperSimpleHome.LoadedConfig.DefaultName), true);
		}
	}

	public static void SetMaxHomes(CommandContext<class_2168> Context)
	{
		class_2168 Source = Context.getSource();
		// The new limit does not trim existing maps. A player already over it keeps those homes
		// and can still overwrite them; only adding new names is blocked.
		SuperSimpleHome.LoadedConfig.MaxHomes = IntegerArgumentType.getInteger(Context, "Max");
		SuperSimpleHome.LoadedConfig.Save();
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
		}
		else
		{
			SuperSimpleHome.Success(Source, String.format("Set Max Home Count To %d.", SuperSimpleHome.LoadedConfig.MaxHomes), true);
		}
	}

	public static void Create(CommandContext<class_2168> Context, boolean HasName)
	{
		class_2168 Source = Context.getSource();
		if (!Source.method_43737())
		{
			return;
		}

		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		assert Player != null;

		// A player's map is created on the first set, so Go, Remove and List treat a missing map
		// as having no homes.
		if (!SuperSimpleHome.LoadedConfig.HomePoints.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.LoadedConfig.HomePoints.put(Player.method_5667(), new HashMap<>());
		}

		HashMap<String, HomePoint> HomePoints = SuperSimpleHome.LoadedConfig.HomePoints.get(Player.method_5667());
		// A full map blocks Create of a new name before anything is stored.
		if (!HomePoints.containsKey(Name) && HomePoints.size() >= SuperSimpleHome.LoadedConfig.MaxHomes)
		{
			// Example: with MaxHomes 32 and 32 homes stored, setting an existing name skips this
			// branch and overwrites that home, while a 33rd new name ends here.
			SuperSimpleHome.Error(Source, String.format("You've Already Set The Maximum Of %d Home Points.", SuperSimpleHome.LoadedConfig.MaxHomes), true);
			return;
		}

		HomePoint Point = new HomePoint();
		Point.DimensionID = Player.method_37908().method_27983().method_29177().toString();
		Point.Location = Player.method_19538();
		Point.Rotation = Player.method_5720();

		HomePoints.put(Name, Point);
		// If saving fails, the point stays in memory, so it is usable until restart but missing
		// from the file until a later save succeeds.
		if (!SuperSimpleHome.LoadedConfig.Save())
		{
			SuperSimpleHome.Error(Source, "Failed To Save Config!", true);
			return;
		}

		SuperSimpleHome.Success(Source, String.format("Set Home Point %s To [%f, %f, %f] Rotated [%f, %f, %f] In [%s].", Name,
				Point.Location.field_1352, Point.Location.field_1351, Point.Location.field_1350,
				Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350,
				Point.DimensionID
		), true);
	}


	public static void Go(CommandContext<class_2168> Context, boolean HasName)
	{
		class_2168 Source = Context.getSource();
		if (!Source.method_43737())
		{
			return;
		}

		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		assert Player != null;

		if (!SuperSimpleHome.LoadedConfig.HomePoints.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}

		HomePoint Point = SuperSimpleHome.LoadedConfig.HomePoints.get(Player.method_5667()).get(Name);
		if (Point == null)
		{
			SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
			return;
		}

		// This is measured before method_48105 moves the player, so it compares the world the
		// player left with the home's world; it chooses the sound below.
		boolean SameDimension = Player.method_37908().method_27983().method_29177().toString().equals(Point.DimensionID);

		// Rotation holds a look vector; turn it back into yaw and pitch
		float Yaw = (float) Math.toDegrees(Math.atan2(-Point.Rotation.field_1352, Point.Rotation.field_1350));
		// Example: a look vector of (-1, 0, 0) gives yaw atan2(1, 0) = 90 degrees and pitch 0,
		// while (0, -1, 0) gives pitch asin(1) = 90. The clamp keeps the asin input within [-1,
		// 1], since Math.asin returns NaN outside it, which rounding could cause for a vertical
		// look.
		float Pitch = (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -Point.Rotation.field_1351))));

		// The stored id is looked up on the server each time. An empty set is passed.
		Player.method_48105(Objects.requireNonNull(Player.method_5682()).method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(Point.DimensionID))), Point.Location.field_1352, Point.Location.field_1351, Point.Location.field_1350, Set.of(), Yaw, Pitch, true);

		if (SameDimension)
		{
			Player.method_17356(class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
		}
		else
		{
			Player.method_17356(class_3417.field_14716, class_3419.field_15248, 0.2f, 1.0f);
		}

		// PlaySound is false here, so Success adds no sound on top of the one just played.
		SuperSimpleHome.Success(Source, String.format("Teleported To Home Point %s.", Name), false);
	}

	public static void Remove(CommandContext<class_2168> Context, boolean HasName)
	{
		class_2168 Source = Context.getSource();
		if (!Source.method_43737())
		{
			return;
		}

		class_3222 Player = Source.method_44023();
		String Name = HasName ? StringArgumentType.getString(Context, "Name") : SuperSimpleHome.LoadedConfig.DefaultName;
		assert Player != null;

		if (!SuperSimpleHome.LoadedConfig.HomePoints.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}

		// remove returns null when the name is absent, which separates "not found" from "removed".
		// An emptied map is kept, so List then prints no lines instead of the no-homes error.
		if (SuperSimpleHome.LoadedConfig.HomePoints.get(Player.method_5667()).remove(Name) == null)
		{
			SuperSimpleHome.Error(Source, String.format("Home %s Not Found.", Name), true);
			return;
		}

		SuperSimpleHome.Success(Source, String.format("Removed Home Point %s.", Name), true);

		SuperSimpleHome.LoadedConfig.Save();
	}


	public static void List(CommandContext<class_2168> Context)
	{
		class_2168 Source = Context.getSource();
		if (!Source.method_43737())
		{
			return;
		}

		class_3222 Player = Source.method_44023();
		assert Player != null;

		// Only a player who never had a map gets this error. The loop below prints one line per
		// home in HashMap iteration order, which need not match the order the homes were set.
		if (!SuperSimpleHome.LoadedConfig.HomePoints.containsKey(Player.method_5667()))
		{
			SuperSimpleHome.Error(Source, "You Don't Have Any Homes Set!", true);
			return;
		}

		for (Map.Entry<String, HomePoint> Entry : SuperSimpleHome.LoadedConfig.HomePoints.get(Player.method_5667()).entrySet())
		{
			HomePoint Point = Entry.getValue();
			// Sent through method_45068 with no method_27692 style and no sound, unlike Success
			// and Error.
			Source.method_45068(class_2561.method_43470(String.format("%s: [%f, %f, %f] Rotated [%f, %f, %f] In [%s].", Entry.getKey(),
					Point.Location.field_1352, Point.Location.field_1351, Point.Location.field_1350,
					Point.Rotation.field_1352, Point.Rotation.field_1351, Point.Rotation.field_1350,
					Point.DimensionID
			)));
		}
	}
}
