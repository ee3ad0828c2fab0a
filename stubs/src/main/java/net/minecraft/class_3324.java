// Stand-in for Minecraft's PlayerManager (class_3324): the players online, and the names of the
// operators, kept while the server runs.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3324
{
    private final List<class_3222> Players = new ArrayList<>();
    public final Set<String> Operators = new HashSet<>();

    public List<class_3222> method_14571()
    {
        return Players;
    }
}
