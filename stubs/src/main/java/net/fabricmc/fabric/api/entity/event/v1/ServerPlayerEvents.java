// Stand-in for Fabric API's ServerPlayerEvents: a player joining and leaving the server.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

/**
 * Holds only JOIN and LEAVE; Fabric API's class also has COPY_FROM and AFTER_RESPAWN.
 */
public final class ServerPlayerEvents
{
    public static final Event<Join> JOIN = new Event<>(Listeners -> Player -> Listeners.forEach(Listener -> Listener.onJoin(Player)));
    public static final Event<Leave> LEAVE = new Event<>(Listeners -> Player -> Listeners.forEach(Listener -> Listener.onLeave(Player)));

    @FunctionalInterface
    public interface Join
    {
        void onJoin(class_3222 player);
    }

    @FunctionalInterface
    public interface Leave
    {
        void onLeave(class_3222 player);
    }
}
