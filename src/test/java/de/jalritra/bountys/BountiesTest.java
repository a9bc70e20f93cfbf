/*
 * Tests the plug-in end to end through a StandInServer: each test writes the plugins/Bounties
 * files it needs, starts the server over them and drives it with console lines such as join,
 * click, kill or a player command. It then compares what the server printed, what the plug-in
 * logged and what it saved. The out buffer collects printed lines and the LOGGER handler collects
 * log records. emptyServerFolder resets the folder and the log before each test, so a test writes
 * its files first and calls start after them. Expected texts come from LanguageConfig, so the
 * assertions follow the language file rather than fixed wording.
 */
package de.jalritra.bountys;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import de.jalritra.bountys.utils.config.LanguageConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Loads the plug-in into the stand-in server as it loads a jar, and drives it by console lines. */
class BountiesTest {
    /**
     * The plug-in's data folder, relative to the working directory; every file the tests write or
     * read lives here.
     */
    static final Path FOLDER = Path.of("plugins/Bounties");
    static final Logger LOGGER = Logger.getLogger("Bountys");
    /**
     * Static, so it outlives a single test; emptyServerFolder and checkUpdate clear it before a
     * start.
     */
    static final StringBuilder LOG = new StringBuilder();
    static {
        // Writes each record as level, space, message and newline, for example "SEVERE Economy is
        // missing" plus a line break, which is the form the log assertions match.
        LOGGER.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                LOG.append(record.getLevel()).append(' ').append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }
    /**
     * run empties this before each batch of lines, so each call returns only the output of that
     * batch.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void emptyServerFolder() throws Exception {
        // listFiles gives null while the folder does not exist yet, and the loop then runs over an
        // empty array; only plain files are removed, since delete fails on a folder that is not
        // empty.
        File[] files = FOLDER.toFile().listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        Files.createDirectories(FOLDER);
        // With the update check off, the tests make no request; checkUpdate rewrites this file to
        // turn it on.
        Files.writeString(FOLDER.resolve("config.yml"), "checkUpdate: false\n");
        LOG.setLength(0);
    }

    /**
     * Builds a new server on every call; with economy false the plug-in finds no economy, which
     * the first test shows disables it.
     */
    void start(boolean economy) throws Exception {
        server = new StandInServer(new PrintStream(out, true, UTF_8), economy);
        server.load(getClass().getClassLoader());
    }

    /**
     * Each line is handed to the console as typed, and the result is all the server printed for
     * the lines, such as "[a] opens <title>".
     */
    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(UTF_8);
    }

    static String msg(String id) {
        return LanguageConfig.getMessages(id);
    }

    /**
     * The offline-mode id of a name, a version 3 UUID of "OfflinePlayer:" plus the name;
     * bounties.yml is keyed this way so that its entries match the players the tests join.
     */
    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
    }

    /**
     * Takes names and amounts in pairs: ("b", "100.0", "c", "20.0") writes two lines such as
     * "<uuid of b>: 100.0". An odd count throws ArrayIndexOutOfBoundsException.
     */
    static void bounties(String... nameAmounts) throws Exception {
        StringBuilder yaml = new StringBuilder();
        for (int i = 0; i < nameAmounts.length; i += 2) {
            yaml.append(uuid(nameAmounts[i])).append(": ").append(nameAmounts[i + 1]).append('\n');
        }
        Files.writeString(FOLDER.resolve("bounties.yml"), yaml);
    }

    static String bountiesFile() throws Exception {
        return Files.readString(FOLDER.resolve("bounties.yml"));
    }

    /** The names on the heads in the list that the player has open, slot by slot. */
    List<String> heads(String player) {
        List<String> names = new ArrayList<>();
        // Captures the slot and head name from dump lines such as "0 PLAYER_HEAD §7a | ...".
        Matcher head = Pattern.compile("(?m)^(\\d+) PLAYER_HEAD §7(\\w+) \\|").matcher(run("inv " + player));
        while (head.find()) {
            // A head counts only in the next expected slot, so after the first gap no later head
            // is added; a list filled from slot 0 comes back whole.
            if (Integer.parseInt(head.group(1)) == names.size()) {
                names.add(head.group(2));
            }
        }
        return names;
    }

    /** The amount on the confirm head of the add menu after the clicks. */
    String amountAfter(String... clicks) {
        run(clicks);
        // Finds the confirm head's name, such as "§c110.0$" before "| addbounty_confirm", in b's
        // open inventory; the result is empty when no such head is found.
        Matcher amount = Pattern.compile("§c([\\d.]+)\\$[^|]*\\| addbounty_confirm").matcher(run("inv b"));
        return amount.find() ? amount.group(1) : "";
    }

    static int entries(Object node) {
        // Counts the leaves of a YAML tree: a map sums its values, anything else counts one, so
        // {a: {b: x, c: y}} gives 2.
        return node instanceof Map<?, ?> map ? map.values().stream().mapToInt(BountiesTest::entries).sum() : 1;
    }

    @Test
    void startWritesTheFilesAndAnswersOrIsDisabledWithoutEconomy() throws Exception {
        start(true);
        // The language file is written with 35 texts.
        assertEquals(35, entries(new Yaml().load(Files.readString(FOLDER.resolve("language.yml")))));
        // The start keeps the false switch from emptyServerFolder and adds the default updateUrl.
        assertEquals("checkUpdate: false\nupdateUrl: https://api.modrinth.com/v2/project/gRgA0886/version\n",
                Files.readString(FOLDER.resolve("config.yml")));
        assertTrue(Files.exists(FOLDER.resolve("bounties.yml")));
        assertEquals("[console] " + msg("command.onlyPlayer") + "\n[a] " + msg("command.falsePermission") + "\n",
                run("join a", "console /bounties", "a /bountyadmin"));

        // Without an economy the plug-in logs the error and unloads, so its commands print
        // nothing, not even a usage line.
        start(false);
        assertTrue(LOG.toString().contains("SEVERE Economy is missing"), LOG.toString());
        assertTrue(LOG.toString().endsWith("INFO Bountys was successfully unloaded!\n"), LOG.toString());
        assertEquals("", run("join c", "c /bounties", "c /badmin"));
    }

    @Test
    void bountiesOpensTheListOfPlayers() throws Exception {
        bounties("b", "50.0");
        start(true);
        // inv a dumps a's open inventory slot by slot: a's head has no bounty, and b's head shows
        // 50.0.
        String shown = run("join a", "join b", "a /bounties", "inv a");
        assertTrue(shown.startsWith("[a] opens " + msg("gui.bounties.title")), shown);
        assertTrue(shown.contains("\n0 PLAYER_HEAD §7a |   / " + msg("player.online") + "§a✔ / " + msg("player.hasBounty")
                + "§c✘ / " + msg("player.loreInfo") + " /   | bounty_players_select#" + uuid("a") + " | a\n"), shown);
        assertTrue(shown.contains("\n1 PLAYER_HEAD §7b |   / " + msg("player.online") + "§a✔ / " + msg("player.hasBounty")
                + "§a✔ / " + msg("player.bountyAmount") + "50.0$ / "), shown);
        assertEquals("[console] " + msg("command.onlyPlayer") + "\n", run("console /bounties"));
    }

    /** Page 0 and page 1 of the order; forward from the last page is refused. */
    void assertPages(List<String> order) {
        // Page 0 holds 45 heads, in slots 0 to 44; slot 53 is the forward arrow.
        assertEquals(order.subList(0, 45), heads("a"));
        run("click a 53");
        assertEquals(order.subList(45, order.size()), heads("a"));
        // A refused click plays the bass note and is cancelled without opening a page.
        assertEquals("[a] sound BLOCK_NOTE_BLOCK_BASS\n[a] click cancelled\n", run("click a 53"));
    }

    @Test
    void theFilterSignCyclesTheOrdersAndTheArrowsTurnThePages() throws Exception {
        bounties("b", "100.0", "c", "20.0");
        start(true);
        List<String> names = new ArrayList<>(List.of("a", "b", "c"));
        // 3 + 47 = 50 players: 45 on page 0 and 5 on page 1.
        for (int i = 0; i < 47; i++) {
            names.add(String.format("p%02d", i));
        }
        names.forEach(name -> run("join " + name));
        run("a /bounties");
        assertPages(names);
        // Slot 45 is the back arrow; it works from page 1 and is refused on page 0.
        assertTrue(run("click a 45").contains("[a] opens"));
        assertEquals("[a] sound BLOCK_NOTE_BLOCK_BASS\n[a] click cancelled\n", run("click a 45"));
        // Slot 49 is the filter sign; the first click puts bounty holders first, in join order.
        run("click a 49");
        List<String> bountyFirst = new ArrayList<>(names);
        bountyFirst.removeAll(List.of("b", "c"));
        bountyFirst.addAll(0, List.of("b", "c"));
        assertPages(bountyFirst);
        // The second click puts bounty holders last, lowest amount first: c with 20.0 before b
        // with 100.0; the third click restores join order.
        run("click a 49");
        List<String> byAmount = new ArrayList<>(names);
        byAmount.removeAll(List.of("b", "c"));
        byAmount.addAll(List.of("c", "b"));
        assertPages(byAmount);
        run("click a 49");
        assertEquals(names.subList(0, 45), heads("a"));
    }

    @Test
    void aBountyIsPlacedThroughTheMenus() throws Exception {
        bounties("a", "50.0");
        start(true);
        // The number after a name sets that player's money: a has 5 and b has 150.
        run("join a 5", "join b 150", "a /bounties");
        // Slot 1 holds b's head; the click is refused for a and for b himself, while b's click on
        // a in slot 0 opens the add menu.
        assertEquals("[a] sound BLOCK_NOTE_BLOCK_BASS\n[a] click cancelled\n", run("click a 1"));
        run("b /bounties");
        assertEquals("[b] sound BLOCK_NOTE_BLOCK_BASS\n[b] click cancelled\n", run("click b 1"));
        assertTrue(run("click b 0").contains("[b] opens " + msg("gui.addBounties.title")));
        // The amount starts at 10.0.
        assertEquals("10.0", amountAfter());
        // Shift on slot 24 adds 100 (10.0 to 110.0); a second shift click changes nothing, while a
        // plain click adds 10, to 120.0.
        assertEquals("110.0", amountAfter("click b 24 shift"));
        assertEquals("110.0", amountAfter("click b 24 shift"));
        assertEquals("120.0", amountAfter("click b 24"));
        // Shift on slot 20 takes 100 off (120.0 to 20.0); the plain click after it leaves 20.0.
        assertEquals("20.0", amountAfter("click b 20 shift"));
        assertEquals("20.0", amountAfter("click b 20"));
        // Slot 40 confirms: the menu closes, b is told, the server broadcasts, and the click is
        // cancelled.
        assertEquals("[b] closes\n[b] " + msg("bounty.addInfo").replace("%targetName%", "a") + "\n[broadcast] "
                + msg("bounty.broadcast.addBounty").replace("%amount%", "20.0").replace("%targetName%", "a")
                        .replace("%playerName%", "b") + "\n[b] click cancelled\n", run("click b 40"));
        // b paid 20 of his 150, and a's entry grew from 50.0 to 70.0.
        assertEquals("[b] money 130.0\n", run("money b"));
        assertEquals(uuid("a") + ": 70.0\n", bountiesFile());
    }

    @Test
    void theKillerGetsTheWholeBounty() throws Exception {
        bounties("a", "70.0", "c", "30.0");
        start(true);
        // A death with no killer leaves both bounties as they were.
        run("join a", "join b", "join c 5", "kill a");
        assertEquals(uuid("a") + ": 70.0\n" + uuid("c") + ": 30.0\n", bountiesFile());
        // c kills a: c's 5 plus a's 70.0 gives 75.0, a's entry goes, and c's own 30.0 stays.
        String shown = run("kill a c", "money c");
        assertTrue(shown.startsWith("[c] " + msg("bounty.addBountyInfo").replace("%targetName%", "a") + "\n[broadcast] "), shown);
        assertTrue(shown.endsWith("§8●§r §7Der Spieler §ca§7 wurde von §cc§7 getötet und hat das Kopfgeld von§c 70.0$§7 erhalten!\n[c] money 75.0\n"), shown);
        assertEquals(uuid("c") + ": 30.0\n", bountiesFile());
        run("c /bounties");
        String list = run("inv c");
        assertTrue(list.contains("§7a |   / " + msg("player.online") + "§a✔ / " + msg("player.hasBounty") + "§c✘"), list);
        assertTrue(list.contains("§7c |   / " + msg("player.online") + "§a✔ / " + msg("player.hasBounty") + "§a✔"), list);
    }

    @Test
    void aPlayerWithABountyStaysInTheListAfterQuitting() throws Exception {
        bounties("a", "70.0");
        start(true);
        // a keeps his bounty and so stays in c's list after quitting, while b, who has none, drops
        // out.
        run("join a", "join b", "join c", "quit a", "quit b", "c /bounties");
        assertEquals(List.of("a", "c"), heads("c"));
        assertTrue(run("inv c").contains("§7a |   / " + msg("player.online") + "§c✘ / " + msg("player.hasBounty") + "§a✔"));
    }

    @Test
    void adminsRemoveBountiesAndReloadTheTexts() throws Exception {
        bounties("a", "70.0");
        start(true);
        run("join a", "join b", "join z");
        assertEquals("[b] " + msg("command.falsePermission") + "\n", run("b /badmin"));
        assertEquals("[console] " + msg("command.onlyPlayer") + "\n", run("console /badmin"));
        // op gives z the admin rights that b and the console lack.
        run("op z");
        assertEquals("[z] " + msg("command.bountiesAdmin.info1") + "\n[z] " + msg("command.bountiesAdmin.info2") + "\n",
                run("z /badmin"));
        // x never joined, which gives the playerOffline message.
        assertEquals("[z] " + msg("command.bountiesAdmin.playerOffline").replace("%targetName%", "x") + "\n",
                run("z /bountyadmin removeBounty x"));
        assertEquals("[z] " + msg("command.bountiesAdmin.noBounty").replace("%targetName%", "b") + "\n",
                run("z /badmin removeBounty b"));
        // Removing the only bounty leaves an empty map in the file.
        assertEquals("[z] " + msg("admin.removeBounty").replace("%targetName%", "a") + "\n", run("z /badmin removeBounty a"));
        assertEquals("{}\n", bountiesFile());
        run("z /bounties");
        assertTrue(run("inv z").contains("§7a |   / " + msg("player.online") + "§a✔ / " + msg("player.hasBounty") + "§c✘"));

        Path language = FOLDER.resolve("language.yml");
        // Edits the saved text so that reloadConfig shows the texts are read from disk again.
        Files.writeString(language, Files.readString(language).replace("Die Config wurde neu laden", "Neu geladen"));
        assertTrue(run("z /badmin reloadConfig").endsWith("§aNeu geladen§7!\n"));

        // The first argument offers both subcommands; after removeBounty the online names are
        // offered, and the prefix "B" still matches b.
        assertEquals("[z] tab: removeBounty, reloadConfig\n", run("tab z /badmin "));
        assertEquals("[z] tab: a, b, z\n[z] tab: b\n", run("tab z /badmin removeBounty ", "tab z /badmin removeBounty B"));
    }

    @Test
    void theUpdateCheckAsksTheConfiguredAddress() throws Exception {
        // Serves /versions/<v> on a free loopback port with a list whose first version is <v>.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger requests = new AtomicInteger();
        http.createContext("/versions/", exchange -> {
            requests.incrementAndGet();
            String version = exchange.getRequestURI().getPath().substring("/versions/".length());
            byte[] body = ("[{\"version_number\":\"" + version + "\"},{\"version_number\":\"0.1\"}]").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The plug-in's own version, so the first check finds nothing newer.
        String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
        String address = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            assertEquals("INFO You have installed the latest version (" + version + ")!\n", checkUpdate(true, address + "/versions/" + version));
            assertEquals("SEVERE Your Version: " + version + "!\nSEVERE New Version: 9.9!\nSEVERE There is a new version online "
                    + "download it at https://modrinth.com/plugin/bounty !\n", checkUpdate(true, address + "/versions/9.9"));
            // No handler matches /missing, so the HTTP server answers 404, which the plug-in
            // reports as being offline.
            assertEquals("SEVERE It could not be checked for update because you seem to be offline!\n", checkUpdate(true, address + "/missing"));
            // Three checks ran, but only the two versioned paths reached the handler.
            assertEquals(2, requests.get());
            // With the switch off, no request is made and nothing is logged.
            assertEquals("", checkUpdate(false, address + "/versions/9.9"));
            assertEquals(2, requests.get());
        } finally {
            http.stop(0);
        }
    }

    /** What the start logs before the plug-in is enabled. */
    String checkUpdate(boolean checkUpdate, String url) throws Exception {
        // Written before start, so the plug-in reads this switch and address.
        Files.writeString(FOLDER.resolve("config.yml"), "checkUpdate: " + checkUpdate + "\nupdateUrl: " + url + "\n");
        LOG.setLength(0);
        start(true);
        // Removes the activation line, so that only the update check's lines remain.
        return LOG.toString().replace("INFO Bounties was successfully activated!\n", "");
    }
}
