// Stand-in for Brigadier's RequiredArgumentBuilder: only what the mod and the stand-in server use.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>
{
    private final String Name;
    private final ArgumentType<T> Type;
    private SuggestionProvider<S> Provider;

    private RequiredArgumentBuilder(String Name, ArgumentType<T> Type)
    {
        this.Name = Name;
        this.Type = Type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type)
    {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider)
    {
        Provider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis()
    {
        return this;
    }

    /**
     * Gives a plain CommandNode, where Brigadier's build returns an ArgumentCommandNode.
     */
    @Override
    public CommandNode<S> build()
    {
        return Finish(Name, Type, Provider);
    }
}
