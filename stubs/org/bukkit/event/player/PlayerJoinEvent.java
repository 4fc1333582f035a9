// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    public final Player player;
    /**
     * Public here, unlike Bukkit's private join message.
     */
    public String message;

    public PlayerJoinEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public void setJoinMessage(String message) { this.message = message; }
}
