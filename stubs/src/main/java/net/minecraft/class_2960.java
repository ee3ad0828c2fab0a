// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public record class_2960(String Namespace, String Path)
{
    /**
     * Parses "namespace:path"; without a colon the namespace is "minecraft".
     */
    public static class_2960 method_60654(String Id)
    {
        int Colon = Id.indexOf(':');
        return Colon < 0 ? new class_2960("minecraft", Id) : new class_2960(Id.substring(0, Colon), Id.substring(Colon + 1));
    }

    @Override
    public String toString()
    {
        return Namespace + ":" + Path;
    }
}
