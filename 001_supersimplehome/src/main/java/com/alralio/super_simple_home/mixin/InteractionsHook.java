/*
 * Hooks the head of the interactBlock, interactItem and tryBreakBlock methods of class_3225 and
 * routes all three to one helper. When the player held in the shadowed field_14008 has a queued
 * teleport and Interactions is an enabled cancellation source, the helper calls
 * CancellationSource.Interactions.Cancel with that player's source object. The injected methods
 * ignore their own arguments, so the check depends only on field_14008.
 */
package com.alralio.super_simple_home.mixin;

import com.alralio.super_simple_home.CancellationSource;
import com.alralio.super_simple_home.SuperSimpleHome;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public class InteractionsHook
{
    /**
     * Gives access to the target's player field, which Interact uses for both the queue lookup and
     * the cancel call.
     */
    @Shadow @Final protected class_3222 field_14008;

    @Inject(at = @At("HEAD"), method = "interactBlock")
    void InteractBlock(class_3222 Player, class_1937 World, class_1799 Stack,
                       class_1268 Hand, class_3965 HitResult, CallbackInfoReturnable<class_1269> Info)
    { Interact(); }

    @Inject(at = @At("HEAD"), method = "interactItem")
    void InteractItem(class_3222 Player, class_1937 World, class_1799 Stack,
                      class_1268 Hand, CallbackInfoReturnable<class_1269> Info)
    { Interact(); }

    @Inject(at = @At("HEAD"), method = "tryBreakBlock")
    void BreakBlock(class_2338 Position, CallbackInfoReturnable<Boolean> Info)
    { Interact(); }

    @Unique
    void Interact()
    {
        if (SuperSimpleHome.TeleportQueue.get(field_14008.method_5667()) == null)
            return;
        if (!SuperSimpleHome.LoadedConfig.CancellationSources.contains(CancellationSource.Interactions))
            return;

        CancellationSource.Interactions.Cancel(field_14008.method_64396());
    }
}
