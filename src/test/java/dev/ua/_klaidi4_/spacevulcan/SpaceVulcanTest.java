/*
 * Starts a fresh ConsoleServer over a JUnit temporary folder for each test and captures
 * System.out, so replies, log lines and dispatched commands are asserted as printed text. run
 * treats each comma-separated part as its own console line and returns only what was printed since
 * its previous call. The update test answers the check from a local HTTP server named by the
 * spacevulcan.update-api property.
 */
package dev.ua._klaidi4_.spacevulcan;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import net.md_5.bungee.api.ChatColor;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.ConsoleServer;

// Drives the plug-in through the stand-in server; output colours are stripped.
class SpaceVulcanTest {
    private static final PrintStream STDOUT = System.out;
    /**
     * KICK is what ConsoleServer prints for a command it does not own; REJOIN is split by run into
     * a quit and a join.
     */
    private static final String KICK = "Dispatched: kick Steve", PUNISH = "punish Steve", REJOIN = "quit Steve,join Steve";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    Path dir;
    private ConsoleServer server;

    @BeforeEach
    void start() throws Exception {
        out.reset();
        System.setOut(new PrintStream(out, true));
        server = new ConsoleServer(dir.toFile());
        // The update check answers on its own thread.
        for (int i = 0; i < 200 && !out.toString().toLowerCase().contains("update"); i++) Thread.sleep(20);
    }

    @AfterEach
    void restore() {
        System.setOut(STDOUT);
    }

    private String run(String... lines) {
        for (String line : lines) for (String part : line.split(",")) server.run(part);
        String printed = ChatColor.stripColor(out.toString());
        out.reset();
        return printed;
    }

    // Replaces text in config.yml and reloads it.
    private String edit(String from, String to) throws IOException {
        Path config = dir.resolve("plugins/SpaceVulcan/config.yml");
        // If from is not found the file is left as it was and the reload still succeeds, so a
        // stale search text fails only in later assertions.
        Files.writeString(config, Files.readString(config).replace(from, to));
        return run("spacevulcan reload");
    }

    @Test
    void enablesAndDisables() {
        assertTrue(run().contains("Version: 1.0"));
        assertTrue(Files.exists(dir.resolve("plugins/bStats/config.yml")));
        assertTrue(run("stop").contains("Plugin disabled!"));
    }

    @Test
    void reloadAppliesTheFileAndChecksPermissions() throws IOException {
        assertTrue(edit("threshold: 3", "threshold: 1").contains("[CONSOLE] SpaceVulcan » Config reloaded."));
        assertTrue(run("join Steve", PUNISH).contains(KICK + " Cheating\n[SpaceVulcan] kick rule ran for Steve: kick Steve Cheating"));
        String denied = "[Steve] You don't have permission.\n";
        // Reload needs spacevulcan.command.reload as well, so Steve is denied both with no
        // permissions and with only the base one.
        assertEquals(denied + denied, run("as Steve spacevulcan reload", "join Steve spacevulcan.command.spacevulcan", "as Steve spacevulcan reload"));
        assertEquals("[CONSOLE] SpaceVulcan » /spacevulcan reload\n".repeat(2), run("spacevulcan", "spacevulcan x"));
    }

    @Test
    void tabCompletesReloadForPermittedFirstArgument() {
        run();
        assertEquals("[reload]\n", run("tab console spacevulcan "));
        assertEquals("[]\n[]\n", run("tab console spacevulcan reload ", "join Alex spacevulcan.command.spacevulcan", "tab Alex spacevulcan "));
    }

    @Test
    void strikesEscalateToTheHarshestRuleInItsWindowThenHistoryRestarts() throws Exception {
        edit("threshold: 3\n    window-seconds: 60", "threshold: 2\n    window-seconds: 1");
        edit("threshold: 5", "threshold: 3");
        run("join Steve", PUNISH);
        Thread.sleep(1100);
        // The first strike is now outside the 1 s window, so with two strikes neither rule fires.
        assertFalse(run(PUNISH).contains("Dispatched"));
        // Three strikes meet the rule edited to threshold 3, and the last two also meet the 2-in-1
        // s rule; the ban is dispatched first.
        assertTrue(run(PUNISH).startsWith("Dispatched: ban Steve"));
        assertFalse(run(PUNISH).contains("Dispatched"));
    }

    @Test
    void quitKeepsStrikesRightAfterAPunishmentOrWhenResetIsOff() throws IOException {
        assertTrue(run("join Steve", PUNISH, PUNISH, REJOIN, PUNISH).contains(KICK));
        assertFalse(run(PUNISH, PUNISH, REJOIN, REJOIN, PUNISH).contains(KICK));
        edit("reset-on-quit: true", "reset-on-quit: false");
        assertTrue(run(PUNISH, PUNISH, REJOIN, REJOIN, PUNISH).contains(KICK));
    }

    @Test
    void newerVersionIsAnnouncedToConsoleAndPermittedPlayers() throws Exception {
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/v2/project/YOUR_PROJECT_ID/version", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("[{\"version_number\":\"2.0\"}]".getBytes());
            exchange.close();
        });
        api.start();
        System.setProperty("spacevulcan.update-api", "http://127.0.0.1:" + api.getAddress().getPort());
        // A second start() replaces the server from @BeforeEach and waits for the notice while the
        // HTTP server is still up.
        start();
        api.stop(0);
        assertTrue(run().contains("[CONSOLE] SpaceVulcan » Update: 1.0 → 2.0"));
        assertEquals("[Admin] SpaceVulcan » Update: 1.0 → 2.0\n", run("join Admin spacevulcan.update", "join Bob"));
    }
}
