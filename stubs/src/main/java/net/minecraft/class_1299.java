// Stand-in for Minecraft's EntityType (class_1299); only its type is used.
package net.minecraft;

public class class_1299<T>
{
}
