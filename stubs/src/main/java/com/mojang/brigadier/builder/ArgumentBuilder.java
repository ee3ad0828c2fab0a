// Stand-in for Brigadier's ArgumentBuilder: only what the mod and the stand-in server use.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
{
    // Holds the built children, merged by name as they are added.
    private final CommandNode<S> Holder = new CommandNode<>("", null, null, null, null);
    private Command<S> Command;
    private Predicate<S> Requirement = Source -> true;

    public T then(ArgumentBuilder<S, ?> argument)
    {
        Holder.addChild(argument.build());
        return getThis();
    }

    public T executes(Command<S> command)
    {
        Command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement)
    {
        Requirement = requirement;
        return getThis();
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();

    // Makes the node with this builder's command, requirement and children.
    CommandNode<S> Finish(String Name, ArgumentType<?> Type, SuggestionProvider<S> Provider)
    {
        CommandNode<S> Node = new CommandNode<>(Name, Type, Provider, Command, Requirement);
        for (CommandNode<S> Child : Holder.getChildren())
        {
            Node.addChild(Child);
        }
        return Node;
    }
}
