/*
 * Offers command suggestions for the cancel-source argument, so typing it completes to one of
 * three source names that ToggleSource in Config then parses.
 */
package com.alralio.super_simple_home;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;

public class CancelSources implements SuggestionProvider<class_2168>
{
	@Override
	public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> Context, SuggestionsBuilder Builder)
	{
		// Only the sources whose CanBeDisabled is true are listed.
		Builder.suggest("Movement");
		Builder.suggest("Combat");
		Builder.suggest("Interactions");
		return Builder.buildFuture();
	}
}
