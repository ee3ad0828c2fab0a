// Stand-in for Minecraft's BlockPos (class_2338): the position of a block.
package net.minecraft;

public class class_2338 extends class_2382
{
    public class_2338(int X, int Y, int Z)
    {
        super(X, Y, Z);
    }

    /**
     * The block that holds the point: each coordinate floored.
     */
    public static class_2338 method_49638(class_2374 Pos)
    {
        return new class_2338((int) Math.floor(Pos.method_10216()), (int) Math.floor(Pos.method_10214()), (int) Math.floor(Pos.method_10215()));
    }
}
