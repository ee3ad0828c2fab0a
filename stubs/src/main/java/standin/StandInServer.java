// Stand-in for the host that loads the mod: Fabric Loader inside a dedicated Minecraft server,
// neither of which can be had here. It creates each "main" entrypoint that a fabric.mod.json on the
// class path names, registers the commands, lets one player join, ticks 20 times a second and runs
// each typed line between ticks, printing what the player sees and hears.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class StandInServer
{
    public final MinecraftServer Server;
    public final CommandDispatcher<class_2168> Dispatcher = new CommandDispatcher<>();
    public class_3222 Player;
    private final PrintStream Out;

    /**
     * Loads every mod as Fabric Loader does and fires command registration.
     */
    public StandInServer(PrintStream Out) throws Exception
    {
        this.Out = Out;
        CommandRegistrationCallback.EVENT.clear();
        ServerPlayerEvents.JOIN.clear();
        ServerPlayerEvents.LEAVE.clear();
        ServerTickEvents.END_SERVER_TICK.clear();
        Server = new MinecraftServer(Out);

        for (JsonObject Mod : MixinAgent.ReadModFiles())
        {
            if (!Mod.has("entrypoints") || !Mod.getAsJsonObject("entrypoints").has("main"))
            {
                continue;
            }
            for (JsonElement Entry : Mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            {
                String ClassName = Entry.isJsonObject() ? Entry.getAsJsonObject().get("value").getAsString() : Entry.getAsString();
                ((ModInitializer) Class.forName(ClassName).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }

        CommandRegistrationCallback.EVENT.invoker().register(Dispatcher, new class_7157() {}, class_2170.class_5364.field_25420);
    }

    /**
     * Steve joins, then standard input is read line by line and run between ticks; "stop" or the
     * end of input stops the server.
     */
    public static void main(String[] Args) throws Exception
    {
        StandInServer Host = new StandInServer(System.out);
        Host.Join("Steve");

        BlockingQueue<String> Lines = new LinkedBlockingQueue<>();
        Thread Reader = new Thread(() ->
        {
            try (BufferedReader Input = new BufferedReader(new InputStreamReader(System.in)))
            {
                for (String Line; (Line = Input.readLine()) != null; )
                    Lines.add(Line);
            }
            catch (Exception Ex)
            {
                Ex.printStackTrace();
            }
            Lines.add("stop");
        });
        Reader.setDaemon(true);
        Reader.start();

        while (true)
        {
            long TickEnd = System.nanoTime() + 50_000_000L;
            for (String Line; (Line = Lines.poll()) != null; )
            {
                if (Line.trim().equals("stop"))
                {
                    Host.Stop();
                    return;
                }
                Host.Run(Line);
            }
            Host.Tick(1);
            Thread.sleep(Math.max(0, (TickEnd - System.nanoTime()) / 1_000_000L));
        }
    }

    /**
     * The player logs on, with permission level 4 if made an operator, else 0, standing on the
     * overworld's ground.
     */
    public void Join(String Name)
    {
        Player = new class_3222(Server, Name);
        Server.method_3760().method_14571().add(Player);
        ServerPlayerEvents.JOIN.invoker().onJoin(Player);
        Flush();
    }

    /**
     * The player logs off, as on leaving or when the server stops.
     */
    public void Stop()
    {
        if (Server.method_3760().method_14571().remove(Player))
            ServerPlayerEvents.LEAVE.invoker().onLeave(Player);
    }

    public void Tick(int Count)
    {
        for (int Tick = 0; Tick < Count; Tick++)
        {
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(Server);
            Flush();
        }
    }

    /**
     * "/..." runs as the player, "?..." asks the player's completions, a host action word does
     * what the game would, and any other line runs as the server console.
     */
    public void Run(String Line)
    {
        String[] Words = Line.trim().split(" +");
        class_3218 World = Player.method_51469();
        class_2338 Feet = Player.method_24515();
        class_2338 Below = new class_2338(Feet.method_10263(), Feet.method_10264() - 1, Feet.method_10260());
        if (Line.startsWith("/"))
            Execute(Line.substring(1), Player.method_64396());
        else if (Line.startsWith("?"))
        {
            var Source = Player.method_64396();
            // A provider may hand back a future that never completes; it then offers nothing.
            Suggestions Offered = Dispatcher.getCompletionSuggestions(Dispatcher.parse(Line.substring(1), Source)).getNow(Suggestions.empty());
            Player.field_13987.Sent.add("completions: " + String.join(", ", Offered.getList()));
        }
        else switch (Words[0])
        {
            case "tp" -> Teleport(Words);
            case "op" ->
            {
                Server.method_3760().Operators.add(Words[1]);
                Out.println("[Server] Made " + Words[1] + " a server operator");
            }
            case "leave" -> Stop();
            case "join" -> Join(Player.method_5477().getString());
            case "move" -> Player.Move(new class_243(Double.parseDouble(Words[1]), Double.parseDouble(Words[2]), Double.parseDouble(Words[3])));
            case "damage" -> Player.damage(World, new class_1282(), 1.0f);
            case "attack" -> Player.attack(Player);
            case "useblock" -> Player.field_13974.interactBlock(Player, World, new class_1799(), class_1268.field_5808, new class_3965(Below));
            case "useitem" -> Player.field_13974.interactItem(Player, World, new class_1799(), class_1268.field_5808);
            case "break" -> Player.field_13974.tryBreakBlock(Below);
            case "die" ->
            {
                Player.onDeath(new class_1282());
                Player.method_48105(Server.method_30002(), 0.5, 64, 0.5, Set.of(), 0, 0, true);
            }
            default -> Execute(Line.trim(), new class_2168(Server, null, 4));
        }
        Flush();
    }

    /**
     * A failing command is reported to its source in red, as the game does.
     */
    private void Execute(String Command, class_2168 Source)
    {
        try
        {
            Dispatcher.execute(Command, Source);
        }
        catch (CommandSyntaxException Ex)
        {
            Source.method_9213(class_2561.method_43470(Ex.getMessage()));
        }
        catch (RuntimeException Ex)
        {
            Source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /**
     * tp dimension x y z [yaw pitch], as the vanilla console's teleport; yaw and pitch stay when
     * not given.
     */
    private void Teleport(String[] Words)
    {
        class_3218 Target = Server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(Words[1])));
        if (Target == null)
        {
            Out.println("[Server] (red) No dimension " + Words[1]);
            return;
        }
        float Yaw = Words.length > 6 ? Float.parseFloat(Words[5]) : Player.method_36454();
        float Pitch = Words.length > 6 ? Float.parseFloat(Words[6]) : Player.method_36455();
        Player.method_48105(Target, Double.parseDouble(Words[2]), Double.parseDouble(Words[3]), Double.parseDouble(Words[4]), Set.of(), Yaw, Pitch, true);
    }

    /**
     * Prints and forgets what was sent to the player.
     */
    private void Flush()
    {
        for (String Line : Player.field_13987.Sent)
            Out.println("[" + Player.method_5477().getString() + "] " + Line);
        Player.field_13987.Sent.clear();
    }
}
