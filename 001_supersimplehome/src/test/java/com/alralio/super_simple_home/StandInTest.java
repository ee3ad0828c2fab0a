package com.alralio.super_simple_home;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;

import standin.StandInServer;

/**
 * Starts the mod in the stand-in server as it is started for real, with a fresh config folder,
 * and lets Steve join. Each test gets its own server; stopping it logs Steve off, which leaves the
 * mod's static state empty for the next.
 */
abstract class StandInTest
{
    protected static final Path ConfigDir = Path.of("config/MabelMedia-LLC.SuperSimpleHome");
    private final ByteArrayOutputStream Printed = new ByteArrayOutputStream();
    protected StandInServer Host;

    @BeforeEach
    void Start() throws Exception
    {
        if (Files.exists(Path.of("config")))
            try (Stream<Path> Paths = Files.walk(Path.of("config")))
            {
                Paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        Restart();
    }

    @AfterEach
    void Stop()
    {
        Host.Stop();
    }

    /**
     * Stops the server and starts a new one on the same config folder; Steve joins again.
     */
    protected void Restart() throws Exception
    {
        if (Host != null)
            Host.Stop();
        Host = new StandInServer(new PrintStream(Printed, true, StandardCharsets.UTF_8));
        Host.Join("Steve");
    }

    /**
     * Runs each line as typed at the stand-in server and gives back what it printed.
     */
    protected String Type(String... Lines)
    {
        for (String Line : Lines)
            Host.Run(Line);
        return Printed();
    }

    protected String Tick(int Count)
    {
        Host.Tick(Count);
        return Printed();
    }

    protected String Printed()
    {
        String Text = Printed.toString(StandardCharsets.UTF_8);
        Printed.reset();
        return Text;
    }

    /**
     * What the mod logged, on standard error, while the action ran.
     */
    protected static String Logged(Executable Action) throws Throwable
    {
        PrintStream Err = System.err;
        ByteArrayOutputStream Log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(Log, true));
        try
        {
            Action.execute();
        }
        finally
        {
            System.setErr(Err);
        }
        return Log.toString();
    }

    protected static String Read(String FileName) throws IOException
    {
        return Files.readString(ConfigDir.resolve(FileName));
    }
}
