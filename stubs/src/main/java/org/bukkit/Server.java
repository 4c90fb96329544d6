// Stand-in for a Minecraft server.
package org.bukkit;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> players = new ArrayList<>();
    private final List<String> bannedIPs = new ArrayList<>();
    private final JavaPlugin plugin;

    public Server() throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            server.dispatch(console.nextLine());
        }
    }

    public void dispatch(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = new ConsoleCommandSender();
        if (words.length == 3 && words[0].equals("login")) {
            login(words[1], InetAddress.getByName(words[2]));
            return;
        }
        if (words.length == 2 && words[0].equals("op") && getPlayer(words[1]) != null) {
            getPlayer(words[1]).setOp(true);
            return;
        }
        if (words.length > 2 && words[0].equals("as") && getPlayer(words[1]) != null) {
            sender = getPlayer(words[1]);
            words = Arrays.copyOfRange(words, 2, words.length);
        }
        if (plugin.getCommand(words[0]) == null) {
            System.out.println("Use: login <name> <ip> | op <name> | as <name> <command> [args] | <command> [args]");
        } else {
            plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void login(String name, InetAddress address) throws Exception {
        PlayerPreLoginEvent event = new PlayerPreLoginEvent(name, address);
        pluginManager.callEvent(event);
        if (event.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println(name + " was kicked: " + event.getKickMessage());
        } else if (bannedIPs.contains(address.getHostAddress())) {
            System.out.println(name + " was refused: " + address.getHostAddress() + " is banned");
        } else {
            Player player = new Player(name, new InetSocketAddress(address, 25565));
            players.add(0, player);
            System.out.println(name + " joined");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only an exact, case-insensitive match is found here, while Bukkit's getPlayer also accepts a
     * unique name prefix.
     */
    public Player getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<Player> getOnlinePlayers() {
        // This returns the live, modifiable list, unlike Bukkit, which returns an unmodifiable
        // view.
        return players;
    }

    public void banIP(String address) {
        // Bans live only in this list and are never written to disk, unlike Bukkit's ban list.
        bannedIPs.add(address);
    }

}
