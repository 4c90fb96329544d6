// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

/**
 * This is a class here, while Bukkit's Player is an interface.
 */
public class Player extends CommandSender {

    private final InetSocketAddress address;

    public Player(String name, InetSocketAddress address) {
        super(name);
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

}
