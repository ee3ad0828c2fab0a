// Part of the stand-in for Fabric Loader (which cannot be had here): the Mixin service that
// lets sponge-mixin find classes, their bytes and resources through the system class loader.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Answers sponge-mixin's class, bytecode and resource lookups through the system class loader, and
 * keeps any transformer factory that Mixin hands to offer in a static field, which MixinAgent
 * reads through GetTransformerFactory once MixinBootstrap.init and the configurations are done;
 * until such an offer arrives, that factory is null. Class nodes are parsed straight from the
 * .class resource, and a missing resource gives ClassNotFoundException.
 */
public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider
{
    private static IMixinTransformerFactory TransformerFactory;

    public static IMixinTransformerFactory GetTransformerFactory()
    {
        return TransformerFactory;
    }

    @Override
    public String getName()
    {
        return "StandIn";
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public Phase getInitialPhase()
    {
        return Phase.DEFAULT;
    }

    @Override
    public void offer(IMixinInternal Internal)
    {
        if (Internal instanceof IMixinTransformerFactory Factory)
        {
            TransformerFactory = Factory;
        }
        super.offer(Internal);
    }

    @Override
    public IContainerHandle getPrimaryContainer()
    {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public IClassProvider getClassProvider()
    {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider()
    {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider()
    {
        return null;
    }

    @Override
    public IClassTracker getClassTracker()
    {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail()
    {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents()
    {
        return List.of();
    }

    @Override
    public InputStream getResourceAsStream(String Name)
    {
        return ClassLoader.getSystemResourceAsStream(Name);
    }

    @Override
    public URL[] getClassPath()
    {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String Name) throws ClassNotFoundException
    {
        return findClass(Name, true);
    }

    @Override
    public Class<?> findClass(String Name, boolean Initialize) throws ClassNotFoundException
    {
        return Class.forName(Name, Initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(String Name, boolean Initialize) throws ClassNotFoundException
    {
        return findClass(Name, Initialize);
    }

    @Override
    public ClassNode getClassNode(String Name) throws ClassNotFoundException, IOException
    {
        return getClassNode(Name, true);
    }

    @Override
    public ClassNode getClassNode(String Name, boolean RunTransformers) throws ClassNotFoundException, IOException
    {
        return getClassNode(Name, RunTransformers, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(String Name, boolean RunTransformers, int ReaderFlags) throws ClassNotFoundException, IOException
    {
        try (InputStream Stream = ClassLoader.getSystemResourceAsStream(Name.replace('.', '/') + ".class"))
        {
            if (Stream == null)
            {
                throw new ClassNotFoundException(Name);
            }
            ClassNode Node = new ClassNode();
            new ClassReader(Stream).accept(Node, ReaderFlags);
            return Node;
        }
    }
}
