// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417
{
    /**
     * Each sound holds its field name, not Minecraft's sound identifier.
     */
    public static final class_6880<class_3414> field_14622 = new class_6880<>(new class_3414("field_14622"));
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_14797 = new class_3414("field_14797");
    public static final class_3414 field_14879 = new class_3414("field_14879");
    public static final class_3414 field_14716 = new class_3414("field_14716");
}
