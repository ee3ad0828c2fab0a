// Part of the stand-in for Fabric Loader (which cannot be had here): a Java agent that reads the
// mixin configurations named by every fabric.mod.json and weaves them into Minecraft's classes.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent
{
    public static void premain(String Args, Instrumentation Instrumentation) throws Exception
    {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject Mod : ReadModFiles())
        {
            if (!Mod.has("mixins"))
            {
                continue;
            }
            for (JsonElement Entry : Mod.getAsJsonArray("mixins"))
            {
                String Name = Entry.isJsonObject() ? Entry.getAsJsonObject().get("config").getAsString() : Entry.getAsString();
                Mixins.addConfigurations(Name);
            }
        }
        IMixinTransformer Transformer = MixinService.GetTransformerFactory().createTransformer();
        Instrumentation.addTransformer(new ClassFileTransformer()
        {
            @Override
            public byte[] transform(ClassLoader Loader, String ClassName, Class<?> ClassBeingRedefined, ProtectionDomain Domain, byte[] ClassBytes)
            {
                if (ClassName == null || !ClassName.startsWith("net/minecraft/"))
                {
                    return null;
                }
                try
                {
                    String Name = ClassName.replace('/', '.');
                    return Transformer.transformClassBytes(Name, Name, ClassBytes);
                }
                catch (Throwable Failure)
                {
                    Failure.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * Every fabric.mod.json on the class path. The stand-in server reads them from here too: this
     * class touches no Minecraft class, so nothing is loaded before it can be woven.
     */
    public static List<JsonObject> ReadModFiles() throws IOException
    {
        List<JsonObject> Mods = new ArrayList<>();
        Enumeration<URL> ModFiles = ClassLoader.getSystemResources("fabric.mod.json");
        while (ModFiles.hasMoreElements())
        {
            try (Reader ModReader = new InputStreamReader(ModFiles.nextElement().openStream(), StandardCharsets.UTF_8))
            {
                Mods.add(JsonParser.parseReader(ModReader).getAsJsonObject());
            }
        }
        return Mods;
    }
}
