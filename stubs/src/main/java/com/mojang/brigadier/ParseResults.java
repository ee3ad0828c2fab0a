// Stand-in for Brigadier's ParseResults: only what the mod and the stand-in server use.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S>
{
    private final String Input;
    private final S Source;
    private final CommandNode<S> Node;
    private final Map<String, Object> Arguments;
    private final int End;
    private final CommandSyntaxException Error;

    // End is where the deepest node's text ended, or, when an argument failed to parse, where
    // that argument began.
    ParseResults(String Input, S Source, CommandNode<S> Node, Map<String, Object> Arguments, int End, CommandSyntaxException Error)
    {
        this.Input = Input;
        this.Source = Source;
        this.Node = Node;
        this.Arguments = Arguments;
        this.End = End;
        this.Error = Error;
    }

    public String getInput()
    {
        return Input;
    }

    public S getSource()
    {
        return Source;
    }

    public CommandNode<S> getNode()
    {
        return Node;
    }

    public Map<String, Object> getArguments()
    {
        return Arguments;
    }

    public int getEnd()
    {
        return End;
    }

    // Null when the whole input was parsed.
    public CommandSyntaxException getError()
    {
        return Error;
    }
}
