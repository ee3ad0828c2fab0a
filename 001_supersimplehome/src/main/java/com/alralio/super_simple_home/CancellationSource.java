/*
 * Lists the reasons a scheduled teleport can be cancelled, and carries out the cancel for one
 * player. Cancel takes that player's entry out of the shared teleport queue under the same lock
 * that Schedule uses, then logs and notifies the player. Parse and CanBeDisabled serve the config
 * toggle command.
 */
package com.alralio.super_simple_home;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5894;

public enum CancellationSource
{
	Movement,
	Combat,
	Interactions,
	LoggedOff,
	Death,
	Manual; // From `/home.cancel`
	
	public void Cancel(class_2168 Target)
	{
		// This should never happen, but let's not take our chances, shall we?
		if (!Target.method_43737())
		{
			return;
		}
		
		ScheduledTeleport Removed;
		// Schedule also writes the queue under this lock, so removal holds it too.
		synchronized (SuperSimpleHome.QueueMutex)
		{
			Removed = SuperSimpleHome.TeleportQueue.remove(Objects.requireNonNull(Target.method_44023()).method_5667());
		}

		// Nothing was queued, so nothing is cancelled.
		if (Removed == null)
		{
			return;
		}
		
		SuperSimpleHome.Logger.warn("Cancelled Scheduled Teleport For Player \"{}\": {}", Target.method_44023().method_5477().getString(), this);
		
		// A player who logged off gets no sound or message.
		if (this == LoggedOff)
		{
			return;
		}
		
		Target.method_44023().method_17356(class_3417.field_14622.comp_349(), class_3419.field_15250, 1.0f, 0.8f);
		Target.method_44023().field_13987.method_14364(new class_5894(class_2561.method_43470(String.format("Cancelled Scheduled Teleport - %s", this)).method_27692(class_124.field_1061)));
	}
	
	public static Optional<CancellationSource> Parse(String Raw)
	{
		// Lowercasing with Locale.ROOT makes matching case-insensitive regardless of server
		// locale, so "COMBAT" and "combat" both give Combat, and unknown text gives empty.
		return switch (Raw.toLowerCase(Locale.ROOT))
		{
			case "movement" -> Optional.of(Movement);
			case "combat" -> Optional.of(Combat);
			case "interactions" -> Optional.of(Interactions);
			case "loggedoff" -> Optional.of(LoggedOff);
			case "death" -> Optional.of(Death);
			case "manual" -> Optional.of(Manual);
			default -> Optional.empty();
		};
	}
	
	public boolean CanBeDisabled()
	{
		return switch (this)
		{
			// These three always cancel a teleport and cannot be toggled off.
			case LoggedOff, Death, Manual -> false;
			default -> true;
		};
	}
}
