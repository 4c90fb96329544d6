/*
 * Bukkit plugin entry point that loads players.yml, a map of lowercased player names to IP
 * strings, and registers the login listener and the protect command. The loaded data and the
 * plugin instance are shared through static accessors.
 */
package net.zennevo.iplock;

import java.io.File;
import java.io.IOException;

import net.zennevo.iplock.command.ProtectCommand;
import net.zennevo.iplock.listener.PlayerLoginListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {

    private static Plugin plugin;
    public static FileConfiguration players;
    public static File playersConfigurationFile;

    @Override
    public void onEnable() {
        // Set first, so the static accessors used by the listener and command return this instance
        // once events arrive.
        Plugin.plugin = this;
        Plugin.playersConfigurationFile = new File(getDataFolder().getAbsolutePath() + "/players.yml");
        Plugin.players = YamlConfiguration.loadConfiguration(playersConfigurationFile);
        this.saveDefaultConfig();
        // Register events
        this.getServer().getPluginManager().registerEvents(new PlayerLoginListener(), this);
        // Register commands
        this.getCommand("protect").setExecutor(new ProtectCommand());
    }

    public static Plugin getPlugin() {
        return Plugin.plugin;
    }

    public static FileConfiguration getPlayers() {
        return Plugin.players;
    }

    /**
     * Writes the whole in-memory players configuration to players.yml. A failed write is only
     * printed, so the change stays in memory while the file keeps its old content.
     */
    public static void savePlayers() {
        try {
            Plugin.players.save(Plugin.playersConfigurationFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
