/*
 * Enforces and reports IP protection. Before login, a protected name's connecting address is
 * compared with the stored one. A mismatch refuses the connection, may ban the connecting IP,
 * alerts staff and appends to offenders.txt through log. On join, protected players are told so,
 * and staff are alerted when another online player shares the newcomer's address.
 */
package net.zennevo.iplock.listener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import net.zennevo.iplock.Plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class PlayerLoginListener implements Listener {

    @EventHandler
    public void onPlayerPreLogin(PlayerPreLoginEvent le) {
        // Keys are lowercased, as ProtectCommand writes them, so protection ignores name case.
        if (Plugin.getPlayers().get("players." + le.getName().toLowerCase()) != null) {
            String playerIP = "";
            try {
                // The stored value goes through InetAddress so it is compared in the same textual
                // form as the connecting address, and a stored hostname is resolved. If that
                // fails, the handler returns and the login proceeds.
                InetAddress addr = InetAddress.getByName(Plugin.getPlayers().getString("players." + le.getName().toLowerCase()));
                playerIP = addr.getHostAddress();
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
                return;
            }
            // On mismatch the kick message is the red kick-reason value. When ban-offender-ip is
            // true, banIP bans the connecting address, not the stored one.
            if (!le.getAddress().getHostAddress().equals(playerIP)) {
                le.setResult(PlayerPreLoginEvent.Result.KICK_FULL);
                le.setKickMessage(ChatColor.RED + Plugin.getPlugin().getConfig().getString("kick-reason"));
                if (Plugin.getPlugin().getConfig().getBoolean("ban-offender-ip")) {
                    Plugin.getPlugin().getServer().banIP(le.getAddress().getHostAddress());
                }
                playerIP = le.getAddress().getHostAddress();
                Player caughtPlayer = null;
                // Finds an online player already connected from the offending address. If several
                // match, the last one iterated wins, and null means nobody online shares it.
                for (Player p : Plugin.getPlugin().getServer().getOnlinePlayers()) {
                    String ip = p.getAddress().getAddress().getHostAddress();
                    if (ip.equals(playerIP)) {
                        caughtPlayer = p;
                    }
                }
                for (Player p : Plugin.getPlugin().getServer().getOnlinePlayers()) {
                    if (p.hasPermission(Plugin.getPlugin().getConfig().getString("notification-permission")) || p.isOp()) {
                        if (caughtPlayer != null) {
                            p.sendMessage(ChatColor.RED + caughtPlayer.getName() + " tried logging in as " + le.getName() + " from IP \"" + playerIP + "\"!");
                        } else {
                            p.sendMessage(ChatColor.RED + "Someone tried logging in as " + le.getName() + " from IP \"" + playerIP + "\"!");
                        }
                    }
                }
                if (caughtPlayer != null) {
                    log(caughtPlayer.getName() + " attempted to join as " + le.getName() + " from IP \"" + playerIP + "\".");
                } else {
                    log(le.getName() + " attempted to join from a different location (" + playerIP + ").");
                }
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent je) {
        // No address check happens at join; that is done in onPlayerPreLogin.
        if (Plugin.getPlayers().get("players." + je.getPlayer().getName().toLowerCase()) != null) {
            je.getPlayer().sendMessage(ChatColor.GREEN + "You are protected.");
        }
        String playerIP = je.getPlayer().getAddress().getAddress().getHostAddress();
        // The joining player is in this list too, so its own entry is skipped by name. The first
        // other match sends one alert and returns, so only one sharing player is named.
        for (Player p : Bukkit.getOnlinePlayers()) {
            String ip = p.getAddress().getAddress().getHostAddress();
            if (ip.equals(playerIP)) {
                if (je.getPlayer().getName().equalsIgnoreCase(p.getName())) {
                    continue;
                }
                for (Player p1 : Plugin.getPlugin().getServer().getOnlinePlayers()) {
                    if (p1.hasPermission(Plugin.getPlugin().getConfig().getString("notification-permission")) || p1.isOp()) {
                        p1.sendMessage(ChatColor.RED + je.getPlayer().getName() + " logged in on the same IP (" + playerIP + ") as " + p.getName() + ".");
                    }
                }
                return;
            }
        }
    }

    /**
     * Each offence goes to the server log at SEVERE and becomes one appended line in
     * offenders.txt, stamped with the month-day-year date and 24-hour time. Missing folders and
     * files are created, and write failures are logged, not rethrown.
     */
    private void log(String message) {
        Plugin.getPlugin().getLogger().log(Level.SEVERE, message);
        try {
            File dataFolder = Plugin.getPlugin().getDataFolder();
            if (!dataFolder.exists()) {
                dataFolder.mkdir();
            }
            File offendersFile = new File(dataFolder, "offenders.txt");
            if (!offendersFile.exists()) {
                offendersFile.createNewFile();
            }
            PrintWriter pw = new PrintWriter(new FileWriter(offendersFile, true));
            Date d = new Date();
            DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            pw.println("[" + dateFormat.format(d) + " " + timeFormat.format(d) + "] " + message);
            pw.flush();
            pw.close();
        } catch (IOException ie) {
            Plugin.getPlugin().getLogger().log(Level.SEVERE, "IPLock was unable to write to the offenders log file!");
            ie.printStackTrace();
        }
    }

}
