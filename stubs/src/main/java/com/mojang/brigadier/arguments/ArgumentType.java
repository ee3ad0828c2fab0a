// Stand-in for Brigadier's ArgumentType: only what the mod and the stand-in server use.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T>
{
    T parse(StringReader reader) throws CommandSyntaxException;
}
