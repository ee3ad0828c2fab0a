// Stand-in for Minecraft's OverlayMessageS2CPacket (class_5894): a line shown on the action bar.
package net.minecraft;

public record class_5894(class_2561 Text) implements class_2596
{
    @Override
    public String toString()
    {
        return "action bar " + Text;
    }
}
