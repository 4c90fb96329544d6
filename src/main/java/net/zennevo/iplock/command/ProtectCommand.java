/*
 * Handles the protect command, which binds a player name to an IP in the shared players
 * configuration. Only operators and the console pass isAllowed. Two arguments store the given IP,
 * and one argument records an online player's current address once.
 */
package net.zennevo.iplock.command;

import net.zennevo.iplock.Plugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ProtectCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (isAllowed(sender)) {
            // With two or more arguments the lowercased name is mapped to the second argument
            // exactly as typed, replacing any existing entry. Extra arguments are ignored.
            if (args.length > 1) {
                String selPlayerName = args[0].toLowerCase();
                String selPlayerIP = args[1];
                Plugin.getPlayers().set("players." + selPlayerName, selPlayerIP);
                Plugin.savePlayers();
                sender.sendMessage(ChatColor.GREEN + args[0] + "'s IP has been updated to \"" + ChatColor.ITALIC + selPlayerIP + ChatColor.RESET + ChatColor.GREEN + "\".");
                return true;
            } else if (args.length > 0) {
                // With one argument the player must be online, because the address comes from
                // their live connection. The key uses the matched player's own name, not the typed
                // text.
                Player selPlayer = Plugin.getPlugin().getServer().getPlayer(args[0]);
                if (selPlayer != null) {
                    String selPlayerIP = selPlayer.getAddress().getAddress().getHostAddress();
                    // Unlike the manual path, this never replaces an existing entry.
                    if (Plugin.getPlayers().get("players." + selPlayer.getName().toLowerCase()) == null) {
                        Plugin.getPlayers().set("players." + selPlayer.getName().toLowerCase(), selPlayerIP);
                        Plugin.savePlayers();
                        sender.sendMessage(ChatColor.GREEN + "Player " + selPlayer.getName() + " (" + ChatColor.ITALIC + selPlayerIP + ChatColor.RESET + ChatColor.GREEN + ") is now protected!");
                        return true;
                    } else {
                        sender.sendMessage(ChatColor.RED + "Player already protected!");
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Player not online!");
                    return true;
                }
            } else {
                // Every branch returns true, so Bukkit never shows the registered usage. This text
                // is sent instead.
                sender.sendMessage(ChatColor.RED + "Not enough arguments!");
                sender.sendMessage(ChatColor.RED + "Usage: /" + cmd.getName() + " [player] [manual IP]");
                return true;
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You don't have permission!");
            return true;
        }
    }

    /**
     * Players pass only as operators and the console always passes. Any other sender type is
     * refused.
     */
    public boolean isAllowed(CommandSender sender) {
        if (sender instanceof Player) {
            if (sender.isOp()) {
                return true;
            }
        } else if (sender instanceof ConsoleCommandSender) {
            return true;
        }
        return false;
    }

}
