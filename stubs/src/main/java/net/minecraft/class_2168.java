// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with which
// permission level, and where its answers go.
package net.minecraft;

public class class_2168
{
    private final class_2165 Output;
    private final class_3222 Player;
    private final int Level;

    public class_2168(class_2165 Output, class_3222 Player, int Level)
    {
        this.Output = Output;
        this.Player = Player;
        this.Level = Level;
    }

    public void method_45068(class_2561 Message)
    {
        Output.method_43496(Message);
    }

    /**
     * Errors are shown in red, whatever colour the message had.
     */
    public void method_9213(class_2561 Message)
    {
        Output.method_43496(class_2561.method_43470(Message.getString()).method_27692(class_124.field_1061));
    }

    public boolean method_43737()
    {
        return Player != null;
    }

    public class_3222 method_44023()
    {
        return Player;
    }

    public boolean method_9259(int Required)
    {
        return Level >= Required;
    }
}
