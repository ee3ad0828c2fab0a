// Stand-in for Minecraft's ItemStack (class_1799); only its type is used.
package net.minecraft;

public class class_1799
{
}
