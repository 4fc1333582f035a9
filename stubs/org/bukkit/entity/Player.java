// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {
    public final String name;
    public final PlayerInventory inventory = new PlayerInventory();
    public Location location;
    public GameMode gameMode = GameMode.SURVIVAL;
    public double health = 20;
    public int level;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public double getHealth() { return health; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public void setLevel(int level) { this.level = level; }
    public void sendMessage(String message) { Bukkit.getServer().print(name, message); }
    /**
     * Logs any text as a command; Bukkit runs it as a command only when it starts with a slash,
     * and sends anything else as chat.
     */
    public void chat(String message) { Bukkit.getServer().print(name, "issued server command: " + message); }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print(name, "title " + title + " / " + subtitle + " (" + stay + " ticks)");
    }

    public String toString() {
        return name + " " + gameMode + " at " + location + ", health " + health + ", level " + level + ", " + inventory;
    }
}
