// Stand-in for Minecraft's SoundCategory (class_3419).
package net.minecraft;

public enum class_3419
{
    field_15250("master"),
    field_15248("players");

    public final String Category;

    class_3419(String Category)
    {
        this.Category = Category;
    }
}
