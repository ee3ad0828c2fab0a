// Stand-in for Minecraft's Entity (class_1297): a thing with a world, a position and a look.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297
{
    protected class_1937 World;
    protected class_243 Pos = new class_243(0.5, 64, 0.5);
    protected float Yaw;
    protected float Pitch;
    protected UUID Id = UUID.randomUUID();

    public class_1297(class_1299<?> Type, class_1937 World)
    {
        this.World = World;
    }

    public UUID method_5667()
    {
        return Id;
    }

    public class_1937 method_37908()
    {
        return World;
    }

    public float method_36454()
    {
        return Yaw;
    }

    public float method_36455()
    {
        return Pitch;
    }

    public class_2338 method_24515()
    {
        return class_2338.method_49638(Pos);
    }

    /**
     * The unit vector the entity looks along, from its yaw and pitch in degrees.
     */
    public class_243 method_5720()
    {
        double PitchRad = Math.toRadians(Pitch), YawRad = Math.toRadians(-Yaw);
        return new class_243(Math.sin(YawRad) * Math.cos(PitchRad), -Math.sin(PitchRad), Math.cos(YawRad) * Math.cos(PitchRad));
    }

    public MinecraftServer method_5682()
    {
        return World instanceof class_3218 ServerWorld ? ServerWorld.method_8503() : null;
    }
}
