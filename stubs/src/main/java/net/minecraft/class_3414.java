// Stand-in for Minecraft's SoundEvent (class_3414), named by the SoundEvents field that holds it.
package net.minecraft;

public record class_3414(String Name)
{
}
