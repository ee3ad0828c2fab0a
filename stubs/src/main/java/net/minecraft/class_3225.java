// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a player using blocks
// and items and breaking blocks. The names of its methods are those the mixin hooks target.
package net.minecraft;

public class class_3225
{
    protected final class_3222 field_14008;

    public class_3225(class_3222 Player)
    {
        field_14008 = Player;
    }

    public class_1269 interactBlock(class_3222 Player, class_1937 World, class_1799 Stack, class_1268 Hand, class_3965 HitResult)
    {
        return class_1269.field_5811;
    }

    public class_1269 interactItem(class_3222 Player, class_1937 World, class_1799 Stack, class_1268 Hand)
    {
        return class_1269.field_5811;
    }

    /**
     * Only a solid block can be broken.
     */
    public boolean tryBreakBlock(class_2338 Pos)
    {
        return !field_14008.method_37908().method_8320(Pos).method_26215();
    }
}
