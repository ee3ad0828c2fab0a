/*
 * Supplies tab completion for home-name arguments. When a command source passes
 * Source.method_43737() and has an entry in SuperSimpleHome.Players, it offers each key of that
 * player's HomePoints map.
 */
package com.alralio.super_simple_home;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;

public class HomeNames implements SuggestionProvider<class_2168>
{
    @Override
    public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> Context, SuggestionsBuilder Builder)
    {
        class_2168 Source = Context.getSource();
        UUID PlayerID = Objects.requireNonNull(Source.method_44023()).method_5667();
        // A source that fails method_43737 or has no loaded PlayerConfig gets an empty suggestion
        // list, not an error.
        if (!(Source.method_43737() && SuperSimpleHome.Players.containsKey(PlayerID)))
        {
            return Builder.buildFuture();
        }
        HashMap<String, HomePoint> HomePoints = SuperSimpleHome.Players.get(PlayerID).HomePoints;
        if (HomePoints == null) return Builder.buildFuture();
        // The suggestions follow HashMap iteration order, so they come in no fixed order.
        for(Map.Entry<String, HomePoint> Entry : HomePoints.entrySet())
        {
            Builder.suggest(Entry.getKey());
        }
        return Builder.buildFuture();
    }
}
