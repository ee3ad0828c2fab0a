// Stand-in for Brigadier's IntegerArgumentType: only what the mod and the stand-in server use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer>
{
    private final int Minimum;
    private final int Maximum;

    private IntegerArgumentType(int Minimum, int Maximum)
    {
        this.Minimum = Minimum;
        this.Maximum = Maximum;
    }

    public static IntegerArgumentType integer(int min, int max)
    {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name)
    {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException
    {
        int Start = reader.getCursor();
        int Value = reader.readInt();
        if (Value < Minimum)
        {
            reader.setCursor(Start);
            // Brigadier attaches the reader's context, so its message ends with the position; this
            // stub's error holds only the text.
            throw new CommandSyntaxException("Integer must not be less than " + Minimum + ", found " + Value);
        }
        if (Value > Maximum)
        {
            reader.setCursor(Start);
            throw new CommandSyntaxException("Integer must not be more than " + Maximum + ", found " + Value);
        }
        return Value;
    }
}
