// Stand-in for Minecraft's MinecraftServer: three flat worlds, the players online, and a console
// that prints what is sent to it.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2165;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer implements class_2165
{
    private final Map<class_5321<class_1937>, class_3218> Worlds = new LinkedHashMap<>();
    private final class_3324 PlayerManager = new class_3324();
    private final PrintStream Out;

    public MinecraftServer(PrintStream Out)
    {
        this.Out = Out;
        for (String Dimension : new String[] { "overworld", "the_nether", "the_end" })
        {
            var Key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(Dimension));
            Worlds.put(Key, new class_3218(this, Key));
        }
    }

    public class_3324 method_3760()
    {
        return PlayerManager;
    }

    /**
     * The world of that key, or null when the server has none.
     */
    public class_3218 method_3847(class_5321<class_1937> Key)
    {
        return Worlds.get(Key);
    }

    public class_3218 method_30002()
    {
        return Worlds.values().iterator().next();
    }

    @Override
    public void method_43496(class_2561 Message)
    {
        Out.println("[Server] " + Message);
    }
}
