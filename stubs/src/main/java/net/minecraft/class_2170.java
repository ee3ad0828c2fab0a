// Stand-in for Minecraft's CommandManager (class_2170): builders for command nodes.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class class_2170
{
    public static LiteralArgumentBuilder<class_2168> method_9247(String Literal)
    {
        return LiteralArgumentBuilder.literal(Literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String Name, ArgumentType<T> Type)
    {
        return RequiredArgumentBuilder.argument(Name, Type);
    }

    /**
     * Stand-in for RegistrationEnvironment: the stand-in server is a dedicated one.
     */
    public enum class_5364
    {
        field_25420
    }
}
