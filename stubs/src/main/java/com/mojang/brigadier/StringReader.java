// Stand-in for Brigadier's StringReader: only what the mod and the stand-in server use.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader
{
    private final String Text;
    private int Cursor;

    public StringReader(String string)
    {
        Text = string;
    }

    public int getCursor()
    {
        return Cursor;
    }

    public void setCursor(int cursor)
    {
        Cursor = cursor;
    }

    public boolean canRead()
    {
        return Cursor < Text.length();
    }

    public char peek()
    {
        return Text.charAt(Cursor);
    }

    public void skip()
    {
        Cursor++;
    }

    public String getRemaining()
    {
        return Text.substring(Cursor);
    }

    // Reads up to the next space or the end of the input.
    public String readUnquotedString()
    {
        // Brigadier instead ends an unquoted word at any character other than letters, digits, _,
        // -, . and +.
        int Start = Cursor;
        while (canRead() && peek() != ' ')
        {
            skip();
        }
        return Text.substring(Start, Cursor);
    }

    // Reads a double-quoted phrase (with \" and \\ escapes), or else an unquoted word.
    public String readString() throws CommandSyntaxException
    {
        // Only a double quote opens a quoted string here, whereas Brigadier also accepts a single
        // quote.
        if (!canRead() || peek() != '"')
        {
            return readUnquotedString();
        }
        skip();
        StringBuilder Result = new StringBuilder();
        while (canRead())
        {
            char Current = peek();
            skip();
            if (Current == '"')
            {
                return Result.toString();
            }
            if (Current == '\\')
            {
                if (!canRead() || (peek() != '"' && peek() != '\\'))
                {
                    throw new CommandSyntaxException("Invalid escape sequence in quoted string");
                }
                Current = peek();
                skip();
            }
            Result.append(Current);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException
    {
        int Start = Cursor;
        String Word = readUnquotedString();
        if (Word.isEmpty())
        {
            throw new CommandSyntaxException("Expected integer");
        }
        try
        {
            return Integer.parseInt(Word);
        }
        catch (NumberFormatException Ignored)
        {
            Cursor = Start;
            throw new CommandSyntaxException("Invalid integer '" + Word + "'");
        }
    }
}
