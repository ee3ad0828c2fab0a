// Stand-in for Minecraft's Vec3i (class_2382): three whole coordinates.
package net.minecraft;

public class class_2382
{
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int X, int Y, int Z)
    {
        this.x = X;
        this.y = Y;
        this.z = Z;
    }

    public int method_10263()
    {
        return x;
    }

    public int method_10264()
    {
        return y;
    }

    public int method_10260()
    {
        return z;
    }

    /**
     * True when the squared distance to Other is below Distance squared.
     */
    public boolean method_19771(class_2382 Other, double Distance)
    {
        double DX = x - Other.x, DY = y - Other.y, DZ = z - Other.z;
        return DX * DX + DY * DY + DZ * DZ < Distance * Distance;
    }
}
