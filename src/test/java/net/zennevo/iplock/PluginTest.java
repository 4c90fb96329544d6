/*
 * Drives the IPLock plugin through the text-command Server and checks the console output and the
 * files under plugins/IPLock. Before each test the config, players and offenders files are deleted
 * and a fresh Server loads and enables the plugin. run feeds command lines to dispatch while
 * capturing standard output. The tests cover protection that survives a restart, operator-only
 * protect, kicking a protected name that logs in from another address (with offender logging and
 * an optional IP ban), and notices about a shared address.
 */
package net.zennevo.iplock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class PluginTest {

    private Server server;

    @Before
    public void enable() throws Exception {
        for (String name : new String[] {"config.yml", "players.yml", "offenders.txt"}) {
            // The files are deleted before the Server is built, so that the plugin copies a fresh
            // default config and sees no protections left by an earlier test.
            new File("plugins/IPLock", name).delete();
        }
        server = new Server();
    }

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Every message, including sendMessage, goes to System.out, so redirecting it here
        // captures all output as UTF-8.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            server.dispatch(line);
        }
        System.setOut(console);
        return out.toString("UTF-8").replaceAll("\u00a7.", "");
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File("plugins/IPLock", name).toPath()));
    }

    @Test
    public void protectsByNameAndKeepsItAfterRestart() throws Exception {
        // The default config must hold exactly these three keys in this order, with
        // ban-offender-ip off.
        assertTrue(read("config.yml").matches("kick-reason: .+\nban-offender-ip: false\nnotification-permission: .+\n"));
        run("protect Carol 10.0.0.3");
        // A new Server re-enables the plugin from disk, so this proves players.yml was written;
        // "Carol" is stored under the key "carol".
        server = new Server();
        assertEquals("10.0.0.3", Plugin.getPlayers().getString("players.carol"));
    }

    @Test
    public void protectsOnlinePlayerOnce() throws Exception {
        // InetAddress prints "::1" in full as "0:0:0:0:0:0:0:1"; bob never logged in, so he counts
        // as offline.
        assertTrue(run("login alice ::1", "protect alice", "protect alice", "protect bob").endsWith("alice (0:0:0:0:0:0:0:1) is now protected!\n[to CONSOLE] Player already protected!\n[to CONSOLE] Player not online!\n"));
    }

    @Test
    public void onlyOperatorsMayProtect() throws Exception {
        String out = run("protect", "login bob 10.0.0.2", "op bob", "login dave 10.0.0.4", "as dave protect dave", "as bob protect dave");
        assertTrue(out.startsWith("[to CONSOLE] Not enough arguments!"));
        assertTrue(out.endsWith("[to dave] You don't have permission!\n[to bob] Player dave (10.0.0.4) is now protected!\n"));
    }

    @Test
    public void kicksProtectedNameFromAnotherAddress() throws Exception {
        String kick = "alice was kicked: " + Plugin.getPlugin().getConfig().getString("kick-reason") + "\n";
        assertTrue(run("protect alice ::1", "login bob ::123", "op bob", "login alice ::123", "login alice ::1")
                .endsWith("[to bob] bob tried logging in as alice from IP \"0:0:0:0:0:0:0:123\"!\n" + kick + "alice joined\n[to alice] You are protected.\n"));
        assertTrue(read("offenders.txt").endsWith("] bob attempted to join as alice from IP \"0:0:0:0:0:0:0:123\".\n"));
        Plugin.getPlugin().getConfig().set("ban-offender-ip", true);
        // With no online player on ::12 the offender is "Someone", and the ban then refuses eve
        // from the same address.
        assertEquals("[to bob] Someone tried logging in as alice from IP \"0:0:0:0:0:0:0:12\"!\n" + kick + "eve was refused: 0:0:0:0:0:0:0:12 is banned\n", run("login alice ::12", "login eve ::12"));
    }

    @Test
    public void tellsOperatorsOfASharedAddress() throws Exception {
        // Only bob is an operator, so the notice about dave goes to him.
        assertTrue(run("login bob ::2", "op bob", "login dave ::2").endsWith("[to bob] dave logged in on the same IP (0:0:0:0:0:0:0:2) as bob.\n"));
    }

}
