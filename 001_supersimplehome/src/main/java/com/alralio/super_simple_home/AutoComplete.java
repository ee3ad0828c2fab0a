package com.alralio.super_simple_home;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

/**
 * Offers the caller's own home names for the Name and OldName arguments of home.go, home.remove
 * and home.rename.
 */
public class AutoComplete implements SuggestionProvider<class_2168>
{
	@Override
	public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> Context, SuggestionsBuilder Builder) throws CommandSyntaxException
	{
		// Get The Commanders ID.
		class_2168 Source = Context.getSource();
		UUID PlayerID = Objects.requireNonNull(Source.method_44023()).method_5667();

		// If The Commander Is A Player Send Them The Suggestions.
		if (Source.method_43737() && SuperSimpleHome.Players.containsKey(PlayerID))
		{
			// Get Every Suggestion.
			HashMap<String, HomePoint> HomePoints = SuperSimpleHome.Players.get(PlayerID).HomePoints;
			if (HomePoints == null) return Builder.buildFuture();

			for (Map.Entry<String, HomePoint> Entry : HomePoints.entrySet())
			{
				// Add The Suggestion.
				// Every name is offered whatever has been typed so far, in HashMap order rather
				// than sorted.
				Builder.suggest(Entry.getKey());
			}

			// Send Back.
			return Builder.buildFuture();
		}

		// Return None.
		return Builder.buildFuture();
	}
}
