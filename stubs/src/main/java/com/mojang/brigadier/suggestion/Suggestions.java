// Stand-in for Brigadier's Suggestions: only what the mod and the stand-in server use.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Suggestions
{
    private final List<String> Texts;

    Suggestions(List<String> Texts)
    {
        this.Texts = List.copyOf(Texts);
    }

    public List<String> getList()
    {
        return Texts;
    }

    public static Suggestions empty()
    {
        return new Suggestions(List.of());
    }

    // Every text of every input, in order, without duplicates.
    public static Suggestions merge(String command, Collection<Suggestions> input)
    {
        Set<String> All = new LinkedHashSet<>();
        for (Suggestions Part : input)
        {
            All.addAll(Part.Texts);
        }
        return new Suggestions(new ArrayList<>(All));
    }
}
