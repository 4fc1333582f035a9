// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static List<World> getWorlds() { return server.worlds; }
    public static PluginManager getPluginManager() { return server; }
    public static BukkitScheduler getScheduler() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.online.values(); }
    /**
     * Only logs the line; Bukkit sends it to every online player.
     */
    public static void broadcastMessage(String message) { server.print("broadcast", message); }
}
