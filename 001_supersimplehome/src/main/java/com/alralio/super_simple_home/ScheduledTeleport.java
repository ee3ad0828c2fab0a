/*
 * Holds one pending teleport: its target point, the ticks still to wait, and the block position
 * captured when it was queued.
 */
package com.alralio.super_simple_home;

import net.minecraft.class_2338;

public class ScheduledTeleport
{
    public HomePoint Point;
    public int TicksLeft;
    public class_2338 PlayerPos;

    public ScheduledTeleport(HomePoint Point, class_2338 PlayerPos)
    {
        this.Point = Point;
        // Delay is in seconds at 20 ticks each, e.g. 3 becomes 60.
        TicksLeft = SuperSimpleHome.LoadedConfig.Delay * 20;
        this.PlayerPos = PlayerPos;
    }
}
