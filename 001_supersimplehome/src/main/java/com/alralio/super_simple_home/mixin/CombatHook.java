/*
 * Injects at the head of the player's damage and attack methods so that either one, while a
 * teleport is queued, triggers CancellationSource.Combat.Cancel. Both checks run before the
 * original method body, and each needs two conditions in order: the player has a TeleportQueue
 * entry, and Combat is listed in LoadedConfig.CancellationSources.
 */
package com.alralio.super_simple_home.mixin;

import com.alralio.super_simple_home.CancellationSource;
import com.alralio.super_simple_home.SuperSimpleHome;

import java.util.Objects;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class CombatHook extends class_1297
{
    /**
     * Shadowing exposes the target class's method_64396 so the hooks can get the player's source
     * object.
     */
    @Shadow public abstract class_2168 method_64396();

    public CombatHook(class_1299<?> type, class_1937 world)
    { super(type, world); }

    @Inject(at = @At("HEAD"), method = "damage")
    void Damage(class_3218 World, class_1282 Source, float Amount, CallbackInfoReturnable<Boolean> Info)
    {
        // Objects.requireNonNull makes a null from method_44023 throw NullPointerException here,
        // unlike MovementHook, which returns early.
        if (SuperSimpleHome.TeleportQueue.get(Objects.requireNonNull(this.method_64396()
                .method_44023()).method_5667()) == null)
            return;
        if (!SuperSimpleHome.LoadedConfig.CancellationSources.contains(CancellationSource.Combat))
            return;

        CancellationSource.Combat.Cancel(this.method_64396());
    }

    /**
     * Attacking cancels under the same Combat source as taking damage, so one setting covers both.
     */
    @Inject(at = @At("HEAD"), method = "attack")
    void Attack(class_1297 Target, CallbackInfo Info)
    {
        if (SuperSimpleHome.TeleportQueue.get(Objects.requireNonNull(this.method_64396()
                .method_44023()).method_5667()) == null)
            return;
        if (!SuperSimpleHome.LoadedConfig.CancellationSources.contains(CancellationSource.Combat))
            return;

        CancellationSource.Combat.Cancel(this.method_64396());
    }
}
