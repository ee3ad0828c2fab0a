/*
 * Supplies Brigadier command suggestions listing the home names stored in the shared config for
 * the UUID that method_5667 returns on the source's method_44023 result. It returns an empty
 * suggestion list when method_43737 is false or when no homes are stored for that UUID.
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

import org.jetbrains.annotations.NotNull;

public class AutoComplete implements SuggestionProvider<class_2168> {
    @Override
    public CompletableFuture<Suggestions> getSuggestions(@NotNull CommandContext<class_2168> Context, @NotNull SuggestionsBuilder Builder) throws CommandSyntaxException {
        class_2168 Source = Context.getSource();
        // This check runs before method_44023, whose result goes through requireNonNull and would
        // throw if null.
        if (!Source.method_43737()) {
            return Builder.buildFuture();
        }
        // Reads the static SuperSimpleHome.LoadedConfig, so onInitialize must have assigned it
        // before any suggestion is requested.
        HashMap<String, HomePoint> HomePoints = SuperSimpleHome.LoadedConfig.HomePoints.get(Objects.requireNonNull(Source.method_44023()).method_5667());
        // A UUID with no entry has no homes yet, so nothing is suggested instead of failing.
        if (HomePoints == null) {
            return Builder.buildFuture();
        }
        for (Map.Entry<String, HomePoint> Entry : HomePoints.entrySet()) {
            // Every stored name is offered, and the builder's typed remaining text is not used to
            // filter them here.
            Builder.suggest(Entry.getKey());
        }
        return Builder.buildFuture();
    }
}
