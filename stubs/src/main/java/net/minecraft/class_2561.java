// Stand-in for Minecraft's Text (class_2561): a line of chat text.
package net.minecraft;

public interface class_2561
{
    static class_5250 method_43470(String Content)
    {
        return new class_5250(Content);
    }

    String getString();
}
