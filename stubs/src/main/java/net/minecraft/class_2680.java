// Stand-in for Minecraft's BlockState (class_2680): air or a solid block.
package net.minecraft;

public class class_2680
{
    public static final class_2680 AIR = new class_2680(true);
    public static final class_2680 STONE = new class_2680(false);

    private final boolean Air;

    private class_2680(boolean Air)
    {
        this.Air = Air;
    }

    public boolean method_26215()
    {
        return Air;
    }
}
