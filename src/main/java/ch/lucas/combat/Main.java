/*
 * Holds the shared match data for a two-player duel: the fighter list, the two fight spawns read
 * from config and the current State. On enable it writes the default config, builds both spawns in
 * the first loaded world, registers the listeners and opens the match in WAITTING. The listeners
 * and the countdown task then read and change these fields directly.
 */
package ch.lucas.combat;

import ch.lucas.combat.listeners.PlayerListeners;
import ch.lucas.combat.stats.State;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    public ArrayList<Player> players = new ArrayList<Player>();
    /**
     * Index 0 comes from spawns.1 and index 1 from spawns.2; AutoStart sends the fighter at
     * players index i to spawns index i.
     */
    public ArrayList<Location> spawns = new ArrayList<Location>();
    private State state;

    public void onEnable() {
        System.out.println("Plugin Combat 1vs1 activé !");
        saveDefaultConfig();
        World w = Bukkit.getWorlds().get(0);

        // getInt drops any fraction, so config coordinates and angles are whole numbers.
        spawns.add(new Location(w, getConfig().getInt("spawns.1.x"), getConfig().getInt("spawns.1.y"), getConfig().getInt("spawns.1.z"), getConfig().getInt("spawns.1.yaw"), getConfig().getInt("spawns.1.pitch")));
        spawns.add(new Location(w, getConfig().getInt("spawns.2.x"), getConfig().getInt("spawns.2.y"), getConfig().getInt("spawns.2.z"), getConfig().getInt("spawns.2.yaw"), getConfig().getInt("spawns.2.pitch")));

        Bukkit.getPluginManager().registerEvents(new PlayerListeners(this),this);
        setState(State.WAITTING);
    }

    public void onDisable() {

    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isState(State state) {
        if(this.state == state) {
            return true;
        }
        return false;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public List<Location> getSpawns() {
        return spawns;
    }
}
