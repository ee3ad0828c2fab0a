// Stand-in for Brigadier's CommandContext: only what the mod and the stand-in server use.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S>
{
    private final S Source;
    private final Map<String, Object> Arguments;

    public CommandContext(S source, Map<String, Object> arguments)
    {
        Source = source;
        Arguments = arguments;
    }

    public S getSource()
    {
        return Source;
    }

    /**
     * Ignores clazz, so a wrong type surfaces as ClassCastException at the caller, where Brigadier
     * throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz)
    {
        Object Value = Arguments.get(name);
        if (Value == null)
        {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        return (V) Value;
    }
}
