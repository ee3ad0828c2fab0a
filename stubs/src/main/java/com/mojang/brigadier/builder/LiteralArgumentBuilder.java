// Stand-in for Brigadier's LiteralArgumentBuilder: only what the mod and the stand-in server use.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>>
{
    private final String Name;

    private LiteralArgumentBuilder(String Name)
    {
        this.Name = Name;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name)
    {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis()
    {
        return this;
    }

    /**
     * Gives a plain CommandNode, where Brigadier's build returns a LiteralCommandNode.
     */
    @Override
    public CommandNode<S> build()
    {
        return Finish(Name, null, null);
    }
}
