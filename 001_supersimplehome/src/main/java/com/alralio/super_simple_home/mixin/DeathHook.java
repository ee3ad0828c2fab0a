/*
 * Runs at the head of the player's onDeath before the original body. Players without a cached
 * PlayerConfig are skipped entirely. Otherwise any queued entry triggers
 * CancellationSource.Death.Cancel, whatever LoadedConfig.CancellationSources lists, and then the
 * death spot is stored.
 */
package com.alralio.super_simple_home.mixin;

import com.alralio.super_simple_home.CancellationSource;
import com.alralio.super_simple_home.HomePoint;
import com.alralio.super_simple_home.SuperSimpleHome;

import java.util.Optional;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A death cancels a queued teleport and records the death spot as PreviousPoint.
 */
@Mixin(class_3222.class)
public abstract class DeathHook extends class_1297
{
    @Shadow public abstract class_2168 method_64396();

    public DeathHook(class_1299<?> type, class_1937 world)
    { super(type, world); }

    @Inject(at = @At("HEAD"), method = "onDeath")
    public void OnDeath(class_1282 Source, CallbackInfo Info)
    {
        if (!SuperSimpleHome.Players.containsKey(this.method_5667()))
            return;
        if (SuperSimpleHome.TeleportQueue.get(this.method_5667()) != null)
            CancellationSource.Death.Cancel(this.method_64396());
        var Config = SuperSimpleHome.Players.get(this.method_5667());
        // This replaces any earlier PreviousPoint; being transient, it is lost when the player
        // leaves.
        Config.PreviousPoint = Optional.of(HomePoint.AtCurrent(this, "Death Location"));
    }
}
