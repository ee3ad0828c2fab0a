// Stand-in for Minecraft's RegistryKey (class_5321): an identifier within a registry.
package net.minecraft;

/**
 * Prints in record form, unlike the game's ResourceKey[registry / value].
 */
public record class_5321<T>(class_2960 Registry, class_2960 Value)
{
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> Registry, class_2960 Value)
    {
        return new class_5321<>(Registry.Value(), Value);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 Registry)
    {
        return new class_5321<>(class_2960.method_60654("root"), Registry);
    }

    public class_2960 method_29177()
    {
        return Value;
    }
}
