// Stand-in for Minecraft's Vec3d (class_243): a point or a direction.
package net.minecraft;

/**
 * Unlike Minecraft's Vec3d, equals here is identity: equal coordinates don't make two stub vectors
 * equal.
 */
public class class_243 implements class_2374
{
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double X, double Y, double Z)
    {
        field_1352 = X;
        field_1351 = Y;
        field_1350 = Z;
    }

    public class_243 method_1031(double X, double Y, double Z)
    {
        return new class_243(field_1352 + X, field_1351 + Y, field_1350 + Z);
    }

    @Override
    public double method_10216()
    {
        return field_1352;
    }

    @Override
    public double method_10214()
    {
        return field_1351;
    }

    @Override
    public double method_10215()
    {
        return field_1350;
    }

    @Override
    public String toString()
    {
        return String.format("(%s, %s, %s)", field_1352, field_1351, field_1350);
    }
}
