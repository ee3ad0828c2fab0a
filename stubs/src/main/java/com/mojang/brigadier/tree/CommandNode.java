// Stand-in for Brigadier's CommandNode: only what the mod and the stand-in server use.
// One class serves the root (name ""), literals (no argument type) and arguments.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S>
{
    private final String Name;
    private final ArgumentType<?> Type;
    private final SuggestionProvider<S> Provider;
    private final Predicate<S> Requirement;
    private final Map<String, CommandNode<S>> Children = new LinkedHashMap<>();
    private Command<S> Command;

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> provider, Command<S> command, Predicate<S> requirement)
    {
        Name = name;
        Type = type;
        Provider = provider;
        Command = command;
        Requirement = requirement == null ? Source -> true : requirement;
    }

    public String getName()
    {
        return Name;
    }

    // Null for the root and for literals.
    public ArgumentType<?> getType()
    {
        return Type;
    }

    public SuggestionProvider<S> getCustomSuggestions()
    {
        return Provider;
    }

    public Command<S> getCommand()
    {
        return Command;
    }

    public boolean canUse(S source)
    {
        return Requirement.test(source);
    }

    public CommandNode<S> getChild(String name)
    {
        return Children.get(name);
    }

    public Collection<CommandNode<S>> getChildren()
    {
        return Children.values();
    }

    // A child with the same name as an existing one is merged into it: its command (if any)
    // replaces the old one and its children are added in turn; the old requirement stays.
    public void addChild(CommandNode<S> node)
    {
        CommandNode<S> Existing = Children.get(node.Name);
        if (Existing == null)
        {
            Children.put(node.Name, node);
            return;
        }
        if (node.Command != null)
        {
            Existing.Command = node.Command;
        }
        for (CommandNode<S> Child : node.Children.values())
        {
            Existing.addChild(Child);
        }
    }
}
