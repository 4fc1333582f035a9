// Stand-in for a Minecraft server: loads the plug-in as a server does, runs 20 ticks a second and
// lets a person act as players from the console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit keeps Server, PluginManager and BukkitScheduler as separate interfaces; here one class
 * plays all three, and time advances only when tick() is called.
 */
public class Server implements PluginManager, BukkitScheduler {
    public final List<World> worlds = List.of(new World());
    public final Map<String, Player> online = new LinkedHashMap<>();
    /** Every line printed on the console, for tests. */
    public final List<String> log = new ArrayList<>();
    public JavaPlugin plugin;
    private final File folder;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long ticks;

    /** Enables the plug-in, with its data folder in folder/plugins/. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        enable();
    }

    private void enable() {
        Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        try {
            plugin = (JavaPlugin) Class.forName(yml.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
        plugin.onEnable();
    }

    public void reload() {
        plugin.onDisable();
        listeners.clear();
        tasks.forEach(BukkitRunnable::cancel);
        enable();
    }

    public void print(String name, String text) {
        say("[" + name + "] " + text);
    }

    /** Prints a line on the console and keeps it in the log. */
    private void say(String line) {
        log.add(line);
        System.out.println(line);
    }

    private void broadcast(String message) {
        if (message != null) Bukkit.broadcastMessage(message);
    }

    /**
     * The plugin argument is ignored, so listeners stay until reload() clears them; Bukkit
     * unregisters a plug-in's listeners when that plug-in is disabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public <E extends Event> E fire(E event) {
        for (Listener l : new ArrayList<>(listeners)) {
            for (Method m : l.getClass().getMethods()) {
                // Handlers are matched by their exact event class and run with no priority order
                // and no ignoreCancelled filter, unlike Bukkit's callEvent.
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
                    try {
                        m.invoke(l, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return event;
    }

    public void schedule(BukkitRunnable task, long delay) {
        task.next = ticks + delay;
        tasks.add(task);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        schedule(new BukkitRunnable() {
            public void run() {
                task.run();
            }
        }, delay);
        // Returns the task count, not the task id that Bukkit's scheduler returns.
        return tasks.size();
    }

    public synchronized void tick() {
        ticks++;
        tasks.removeIf(t -> t.cancelled);
        for (BukkitRunnable t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > ticks) continue;
            t.next += t.period;
            t.cancelled = t.period <= 0;
            try {
                t.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private Player player(String name) {
        if (!online.containsKey(name)) throw new IllegalArgumentException();
        return online.get(name);
    }

    public synchronized void command(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "join":
                    online.put(a[1], new Player(a[1]));
                    broadcast(fire(new PlayerJoinEvent(player(a[1]), a[1] + " joined the game")).message);
                    break;
                case "quit":
                    broadcast(fire(new PlayerQuitEvent(player(a[1]), a[1] + " left the game")).message);
                    online.remove(a[1]);
                    break;
                case "hit":
                    // Health drops by the final damage unless the event is cancelled. Each armour piece takes off 20%.
                    EntityDamageEvent e = new EntityDamageEvent(player(a[1]), Double.parseDouble(a[2]));
                    e.armour = player(a[1]).inventory.keySet().stream().filter(String.class::isInstance).count() * 0.2;
                    if (!fire(e).cancelled) player(a[1]).health -= e.getFinalDamage();
                    say("cancelled: " + e.cancelled);
                    break;
                case "break":
                    player(a[1]);
                    say("cancelled: " + fire(new BlockBreakEvent()).cancelled);
                    break;
                case "place":
                    player(a[1]);
                    say("cancelled: " + fire(new BlockPlaceEvent()).cancelled);
                    break;
                case "list":
                    online.values().forEach(p -> say(p.toString()));
                    break;
                case "stop":
                    plugin.onDisable();
                    System.exit(0);
                default:
                    throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            say("usage: join NAME | quit NAME | hit NAME DAMAGE | break NAME | place NAME | list | stop");
        }
    }

    /** The console. plugins/ is in the working directory. */
    public static void main(String[] args) {
        Server server = new Server(new File("."));
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.command(in.nextLine());
        server.command("stop");
    }
}
