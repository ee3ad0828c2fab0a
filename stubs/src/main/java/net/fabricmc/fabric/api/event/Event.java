// Stand-in for Fabric API's Event: listeners in registration order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T>
{
    private final List<T> Listeners = new ArrayList<>();
    private final T Invoker;

    /**
     * The factory turns the live list of listeners into one listener that calls each of them.
     */
    public Event(Function<List<T>, T> InvokerFactory)
    {
        Invoker = InvokerFactory.apply(Listeners);
    }

    public void register(T Listener)
    {
        Listeners.add(Listener);
    }

    public T invoker()
    {
        return Invoker;
    }

    /**
     * A stand-in server started again in the same JVM drops the listeners of the one before.
     */
    public void clear()
    {
        Listeners.clear();
    }
}
