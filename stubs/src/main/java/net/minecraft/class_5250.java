// Stand-in for Minecraft's MutableText (class_5250): literal text with an optional colour.
package net.minecraft;

public class class_5250 implements class_2561
{
    private final String Content;
    private class_124 Colour;

    public class_5250(String Content)
    {
        this.Content = Content;
    }

    public class_5250 method_27692(class_124 Colour)
    {
        this.Colour = Colour;
        return this;
    }

    @Override
    public String getString()
    {
        return Content;
    }

    /**
     * How the stand-in server prints it: the colour, if any, before the text.
     */
    @Override
    public String toString()
    {
        return Colour == null ? Content : "(" + Colour.Colour + ") " + Content;
    }
}
