/*
 * Offers tab-completion for the Name argument of the home commands. It suggests every home name
 * that the calling player has stored in SuperSimpleHome.LoadedConfig.
 */
package com.alralio.super_simple_home;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;

public class AutoComplete implements SuggestionProvider<class_2168>
{
	@Override
	public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> Context, SuggestionsBuilder Builder) throws CommandSyntaxException
	{
		class_2168 Source = Context.getSource();
		// A source for which method_43737 is false gets an empty suggestion list, because home
		// maps are keyed by the player's method_5667 value.
		if (!Source.method_43737())
		{
			return Builder.buildFuture();
		}

		HashMap<String, HomePoint> HomePoints = SuperSimpleHome.LoadedConfig.HomePoints.get(Objects.requireNonNull(Source.method_44023()).method_5667());
		// A player who has never set a home has no map, so null means there is nothing to suggest.
		if (HomePoints == null)
		{
			return Builder.buildFuture();
		}

		for (Map.Entry<String, HomePoint> Entry : HomePoints.entrySet())
		{
			Builder.suggest(Entry.getKey());
		}

		return Builder.buildFuture();
	}
}
