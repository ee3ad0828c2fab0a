/*
 * Injects at the head of the player's setMovement and cancels a queued teleport when the player
 * has moved away from where it was queued. It returns early when method_44023 gives null, when
 * there is no queued entry, or when Movement is not an enabled cancellation source. Otherwise it
 * calls method_19771 on the current block position from method_24515, passing Teleport.PlayerPos
 * and 1.0, and calls CancellationSource.Movement.Cancel when that returns false.
 */
package com.alralio.super_simple_home.mixin;

import com.alralio.super_simple_home.CancellationSource;
import com.alralio.super_simple_home.ScheduledTeleport;
import com.alralio.super_simple_home.SuperSimpleHome;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MovementHook extends class_1297
{
    @Shadow public abstract class_2168 method_64396();

    public MovementHook(class_1299<?> type, class_1937 world)
    { super(type, world); }

    @Inject(at = @At("HEAD"), method = "setMovement")
    void Move(class_243 Movement, CallbackInfo Info)
    {
        var Player = this.method_64396().method_44023();
        if (Player == null)
            return;

        ScheduledTeleport Teleport = SuperSimpleHome.TeleportQueue.get(Player.method_5667());
        if (Teleport == null)
            return;

        if (!SuperSimpleHome.LoadedConfig.CancellationSources.contains(CancellationSource.Movement))
            return;

        // PlayerPos is fixed when the teleport is queued, so the test compares against that spot,
        // not against the previous tick's position.
        if (!Player.method_24515().method_19771(Teleport.PlayerPos, 1.0d))
            CancellationSource.Movement.Cancel(this.method_64396());
    }
}
