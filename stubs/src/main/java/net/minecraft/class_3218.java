// Stand-in for Minecraft's ServerWorld (class_3218): a world of the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937
{
    private final MinecraftServer Server;

    public class_3218(MinecraftServer Server, class_5321<class_1937> Key)
    {
        super(Key);
        this.Server = Server;
    }

    public MinecraftServer method_8503()
    {
        return Server;
    }
}
