// Stand-in for Brigadier's CommandDispatcher: only what the mod and the stand-in server use.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S>
{
    private final CommandNode<S> Root = new CommandNode<>("", null, null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command)
    {
        CommandNode<S> Built = command.build();
        Root.addChild(Built);
        // Returns the node held under that name in the root, whereas Brigadier returns the node
        // just built.
        return Root.getChild(Built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException
    {
        ParseResults<S> Parse = parse(input, source);
        if (Parse.getError() != null)
        {
            throw Parse.getError();
        }
        if (Parse.getNode().getCommand() == null)
        {
            // A parse that ends on a node without a command fails here with Incomplete command,
            // whereas Brigadier reports Unknown command.
            throw new CommandSyntaxException("Incomplete command");
        }
        return Parse.getNode().getCommand().run(new CommandContext<>(source, Parse.getArguments()));
    }

    public ParseResults<S> parse(String input, S source)
    {
        return ParseFrom(input, source, Root, 0, 0, new LinkedHashMap<>());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse)
    {
        String Input = parse.getInput();
        S Source = parse.getSource();
        // The word to complete starts after the last space, even inside a quoted argument, whereas
        // Brigadier finds the start from the parse of the input.
        int Start = Input.lastIndexOf(' ') + 1;
        String Partial = Input.substring(Start).toLowerCase(Locale.ROOT);
        ParseResults<S> Found = FindCompletionNode(Input, Source, Root, 0, 0, Start, new LinkedHashMap<>());
        if (Found == null)
        {
            return CompletableFuture.completedFuture(Suggestions.empty());
        }
        CommandContext<S> Context = new CommandContext<>(Source, Found.getArguments());
        List<CompletableFuture<Suggestions>> Futures = new ArrayList<>();
        for (CommandNode<S> Child : Found.getNode().getChildren())
        {
            if (!Fits(Child, Source, Partial))
            {
                continue;
            }
            if (Child.getType() == null)
            {
                Futures.add(new SuggestionsBuilder(Input, Start).suggest(Child.getName()).buildFuture());
            }
            else if (Child.getCustomSuggestions() != null)
            {
                try
                {
                    Futures.add(Child.getCustomSuggestions().getSuggestions(Context, new SuggestionsBuilder(Input, Start)));
                }
                catch (CommandSyntaxException Ignored)
                {
                    // A provider that fails offers nothing.
                }
            }
        }
        return CompletableFuture.allOf(Futures.toArray(new CompletableFuture[0]))
            .thenApply(Unused -> Suggestions.merge(Input, Futures.stream().map(CompletableFuture::join).toList()));
    }

    // Parses the input from Cursor through Node's children. Returns the first branch that uses up
    // the whole input, or else the failed branch that got furthest. Node's own text started at
    // NodeStart and ended just before the space at Cursor - 1 (the root has no text).
    private ParseResults<S> ParseFrom(String Input, S Source, CommandNode<S> Node, int NodeStart, int Cursor, Map<String, Object> Arguments)
    {
        int NodeEnd = Math.max(NodeStart, Cursor - 1);
        String Word = NextWord(Input, Cursor);
        ParseResults<S> Best = null;
        for (CommandNode<S> Child : Node.getChildren())
        {
            // Literals and arguments are tried together in child order, and the first full match
            // wins. Brigadier tries only the literal when one matches the word, and the arguments
            // only when none does.
            if (!IsCandidate(Child, Source, Word))
            {
                continue;
            }
            Map<String, Object> ChildArguments = new LinkedHashMap<>(Arguments);
            ParseResults<S> Result;
            try
            {
                int End = ParseChild(Child, Input, Cursor, ChildArguments);
                if (End == Input.length())
                {
                    return new ParseResults<>(Input, Source, Child, ChildArguments, End, null);
                }
                if (Input.charAt(End) == ' ' && End + 1 < Input.length())
                {
                    Result = ParseFrom(Input, Source, Child, Cursor, End + 1, ChildArguments);
                }
                else
                {
                    Result = new ParseResults<>(Input, Source, Child, ChildArguments, End, new CommandSyntaxException("Incorrect argument for command"));
                }
            }
            catch (CommandSyntaxException Failure)
            {
                Result = new ParseResults<>(Input, Source, Node, Arguments, Cursor, Failure);
            }
            if (Result.getError() == null)
            {
                return Result;
            }
            if (Best == null || Result.getEnd() > Best.getEnd())
            {
                Best = Result;
            }
        }
        if (Best == null)
        {
            String Message = Node == Root ? "Unknown command" : "Incorrect argument for command";
            Best = new ParseResults<>(Input, Source, Node, Arguments, NodeEnd, new CommandSyntaxException(Message));
        }
        return Best;
    }

    // Walks the fully typed words before Start to the node whose children the last word would go
    // to; among branches, the first one with a child fitting that word wins. Null if none.
    private ParseResults<S> FindCompletionNode(String Input, S Source, CommandNode<S> Node, int NodeStart, int Cursor, int Start, Map<String, Object> Arguments)
    {
        if (Cursor == Start)
        {
            String Partial = Input.substring(Start).toLowerCase(Locale.ROOT);
            for (CommandNode<S> Child : Node.getChildren())
            {
                if (Fits(Child, Source, Partial))
                {
                    return new ParseResults<>(Input, Source, Node, Arguments, Math.max(NodeStart, Cursor - 1), null);
                }
            }
            return null;
        }
        String Word = NextWord(Input, Cursor);
        for (CommandNode<S> Child : Node.getChildren())
        {
            if (!IsCandidate(Child, Source, Word))
            {
                continue;
            }
            Map<String, Object> ChildArguments = new LinkedHashMap<>(Arguments);
            try
            {
                int End = ParseChild(Child, Input, Cursor, ChildArguments);
                if (End < Start && Input.charAt(End) == ' ')
                {
                    ParseResults<S> Result = FindCompletionNode(Input, Source, Child, Cursor, End + 1, Start, ChildArguments);
                    if (Result != null)
                    {
                        return Result;
                    }
                }
            }
            catch (CommandSyntaxException Ignored)
            {
                // This branch cannot take the typed words; try the next one.
            }
        }
        return null;
    }

    // A usable literal named exactly Word, or any usable argument.
    private boolean IsCandidate(CommandNode<S> Child, S Source, String Word)
    {
        return Child.canUse(Source) && (Child.getType() != null || Child.getName().equals(Word));
    }

    // A usable literal starting with the (lower-cased) partial word, or any usable argument.
    private boolean Fits(CommandNode<S> Child, S Source, String Partial)
    {
        return Child.canUse(Source) && (Child.getType() != null || Child.getName().toLowerCase(Locale.ROOT).startsWith(Partial));
    }

    // Parses Child's text at Cursor, storing an argument's value; returns where the text ended.
    private int ParseChild(CommandNode<S> Child, String Input, int Cursor, Map<String, Object> Arguments) throws CommandSyntaxException
    {
        if (Child.getType() == null)
        {
            return Cursor + Child.getName().length();
        }
        StringReader Reader = new StringReader(Input);
        Reader.setCursor(Cursor);
        Arguments.put(Child.getName(), Child.getType().parse(Reader));
        return Reader.getCursor();
    }

    private static String NextWord(String Input, int Cursor)
    {
        int Space = Input.indexOf(' ', Cursor);
        return Input.substring(Cursor, Space < 0 ? Input.length() : Space);
    }
}
