// Stand-in for Minecraft's Registry (class_2378); only its type is used, to key registries.
package net.minecraft;

public interface class_2378<T>
{
}
