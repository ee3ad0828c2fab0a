// Stand-in for Minecraft's Formatting (class_124): the colours the mod gives its messages.
package net.minecraft;

public enum class_124
{
    field_1060("green"),
    field_1061("red"),
    field_1078("blue");

    public final String Colour;

    class_124(String Colour)
    {
        this.Colour = Colour;
    }
}
