// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
    public final Player player;
    /**
     * Public here, unlike Bukkit's private quit message.
     */
    public String message;

    public PlayerQuitEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public void setQuitMessage(String message) { this.message = message; }
}
