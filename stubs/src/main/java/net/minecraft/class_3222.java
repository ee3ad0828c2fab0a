// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server. What the
// player sees and hears goes to its network handler; damage, attack, onDeath and setMovement
// carry the names the mixin hooks target.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 implements class_2165
{
    public final class_3244 field_13987 = new class_3244();
    public final class_3225 field_13974 = new class_3225(this);
    private final String Name;
    public class_243 Movement = new class_243(0, 0, 0);

    /**
     * Joins standing on the overworld's ground, with the UUID an offline server gives the name.
     */
    public class_3222(MinecraftServer Server, String Name)
    {
        super(new class_1299<>(), Server.method_30002());
        this.Name = Name;
        Id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + Name).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477()
    {
        return class_2561.method_43470(Name);
    }

    /**
     * An operator runs commands at permission level 4, any other player at 0.
     */
    public class_2168 method_64396()
    {
        return new class_2168(this, this, method_5682().method_3760().Operators.contains(Name) ? 4 : 0);
    }

    public class_3218 method_51469()
    {
        return (class_3218) World;
    }

    @Override
    public void method_43496(class_2561 Message)
    {
        field_13987.Sent.add("chat " + Message);
    }

    public void method_17356(class_3414 Sound, class_3419 Category, float Volume, float Pitch)
    {
        field_13987.Sent.add(String.format("sound %s (%s) volume %s pitch %s", Sound.Name(), Category.Category, Volume, Pitch));
    }

    public boolean method_48105(class_3218 World, double X, double Y, double Z, Set<class_2709> Flags, float Yaw, float Pitch, boolean ResetCamera)
    {
        this.World = World;
        Pos = new class_243(X, Y, Z);
        this.Yaw = Yaw;
        this.Pitch = Pitch;
        field_13987.Sent.add(String.format("now in %s at %s yaw %s pitch %s", World.method_27983().method_29177(), Pos, Yaw, Pitch));
        return true;
    }

    public boolean damage(class_3218 World, class_1282 Source, float Amount)
    {
        return Amount > 0;
    }

    public void attack(class_1297 Target)
    {
    }

    public void onDeath(class_1282 Source)
    {
        field_13987.Sent.add("died");
    }

    /**
     * Walks by the vector: the position changes first, then the movement is recorded.
     */
    public void Move(class_243 By)
    {
        Pos = Pos.method_1031(By.field_1352, By.field_1351, By.field_1350);
        setMovement(By);
    }

    public void setMovement(class_243 Movement)
    {
        this.Movement = Movement;
    }
}
