// Stand-in for Brigadier's SuggestionsBuilder: only what the mod and the stand-in server use.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder
{
    private final String Input;
    private final int Start;
    private final List<String> Texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start)
    {
        Input = input;
        Start = start;
    }

    public String getRemaining()
    {
        return Input.substring(Start);
    }

    // Adds the text as is; a text equal to what is already typed is ignored.
    public SuggestionsBuilder suggest(String text)
    {
        if (!text.equals(getRemaining()))
        {
            Texts.add(text);
        }
        return this;
    }

    public Suggestions build()
    {
        return new Suggestions(Texts);
    }

    public CompletableFuture<Suggestions> buildFuture()
    {
        return CompletableFuture.completedFuture(build());
    }
}
