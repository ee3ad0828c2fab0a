// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): keeps what is sent to the player
// until the stand-in server prints it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244
{
    public final List<String> Sent = new ArrayList<>();

    public void method_14364(class_2596 Packet)
    {
        Sent.add(Packet.toString());
    }
}
