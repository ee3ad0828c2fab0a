// Stand-in for Minecraft's World (class_1937): a flat world, solid below y 64 and air above.
package net.minecraft;

public class class_1937
{
    private final class_5321<class_1937> Key;

    public class_1937(class_5321<class_1937> Key)
    {
        this.Key = Key;
    }

    public class_5321<class_1937> method_27983()
    {
        return Key;
    }

    public class_2680 method_8320(class_2338 Pos)
    {
        return Pos.method_10264() < 64 ? class_2680.STONE : class_2680.AIR;
    }
}
