// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {

    /**
     * Only four constants, while Bukkit's ChatColor has many more.
     */
    GREEN, RED, ITALIC, RESET;

    @Override
    public String toString() {
        return "\u00a7" + "acor".charAt(ordinal());
    }

}
