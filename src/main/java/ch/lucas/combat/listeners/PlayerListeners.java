/*
 * Drives the duel from Bukkit events. Joins fill the fighter list until two players start the
 * countdown, and later joiners become spectators. A quit or a lethal hit during PLAYING names the
 * remaining fighter as winner. Block breaking and placing are always cancelled, and damage is
 * cancelled outside PLAYING. On a win the state moves to FINISH and, 100 ticks later, every online
 * player runs /lobby and the server reloads.
 */
package ch.lucas.combat.listeners;

import ch.lucas.combat.Main;
import ch.lucas.combat.stats.State;
import ch.lucas.combat.task.AutoStart;
import ch.lucas.combat.util.Title;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListeners implements Listener {

    private Main main;

    public PlayerListeners(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin (PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // Only WAITTING accepts fighters; in STARTING, PLAYING and FINISH a newcomer becomes a
        // spectator.
        if(main.isState(State.WAITTING)) {
            main.players.add(p);
            p.teleport(new Location(Bukkit.getWorlds().get(0), main.getConfig().getInt("spawns.lobby.x"), main.getConfig().getInt("spawns.lobby.y"), main.getConfig().getInt("spawns.lobby.z"), main.getConfig().getInt("spawns.lobby.yaw"), main.getConfig().getInt("spawns.lobby.pitch")));

            e.setJoinMessage("§8[§91vs1§8] §6" + p.getName() + "§a à rejoint le combat ! §b"+main.players.size()+"§8/§b2");
            p.setGameMode(GameMode.ADVENTURE);

            // The second join switches to STARTING, so a third joiner lands in the spectator
            // branch; AutoStart runs at once and then every 20 ticks.
            if(main.players.size() == 2) {
                main.setState(State.STARTING);
                new AutoStart(main).runTaskTimer(main,0,20);
            }
        }else {
            e.setJoinMessage(null);
            p.sendMessage("§cVous pouvez regardé la game !");
            Title.sendTitle(p, "§cVous êtes en spectateur !", "§aLa partie à déjà commencé !", 40);
            // A fixed viewing spot in the first world, not read from config.
            p.teleport(new Location(Bukkit.getWorlds().get(0), 279.5, 5, -1766.5, 0, 0));
            p.setGameMode(GameMode.SPECTATOR);
        }
    }

    @EventHandler
    public void onQuit (PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // Removal happens on every quit, so a quit during STARTING drops the list below two and
        // AutoStart resets to WAITTING on its next run.
        main.players.remove(p);
        p.getInventory().clear();
        e.setQuitMessage("§8[§91vs1§8] §6" + p.getName() + "§a à quitté le combat ! §b"+main.players.size()+"§8/§b2");

        // Size is checked after the removal, so one left means the quitter was one of the two
        // fighters and the other one wins.
        if(main.isState(State.PLAYING) && main.players.size() == 1) {

            Player winer = main.players.get(0);

            winer.sendMessage("§aVous avez gagner ! GG ! vous remporter§6 5 coins !");
            Bukkit.broadcastMessage("§aLe joueur : §6"+winer.getName()+"§a à gagné !");

            Title.sendTitle(winer, "§aVous avez gagné !", "§a", 40);

            main.setState(State.FINISH);

            // 100 ticks is about five seconds at the normal 20 ticks per second, which leaves time
            // for the title before everyone is sent away.
            Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                @Override
                public void run() {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        player.chat("/lobby");
                    }
                    Bukkit.getServer().reload();
                }
            }, 100L);
        }
    }

    @EventHandler
    public void onBreak (BlockBreakEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onPlace (BlockPlaceEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onDamage (EntityDamageEvent e) {
        // Outside PLAYING all damage is cancelled, including damage to non-player entities, so no
        // one is hurt in the lobby or during the countdown.
        if(!main.isState(State.PLAYING)) {
            e.setCancelled(true);
            return;
        }

        Entity victim = e.getEntity();
        if(!(victim instanceof Player)) return;

        Player target = (Player) victim;

            // A hit is treated as lethal when its damage after armour is at least the current health. It is
            // zeroed so the player does not actually die.
            if(target.getHealth() <= e.getFinalDamage()) {

                // only a lethal hit takes the victim out of the match
                main.players.remove(target);
                // After the victim is removed, index 0 is the other fighter. For example, health
                // 4.0 against final damage 5.0 makes this branch run.
                Player winer = main.players.get(0);

                e.setDamage(0);

                target.setGameMode(GameMode.SPECTATOR);
                main.setState(State.FINISH);
                Title.sendTitle(winer, "§aVous avez gagné !", "§6GG !", 200);
                Bukkit.broadcastMessage("§8[§91vs1§8] §aLe joueur : §6"+winer.getName()+" §aà gagné !");

                // Each online player's inventory is cleared, and everyone except the winner sees a
                // losing title for 200 ticks.
                for(Player pl : Bukkit.getOnlinePlayers()) {
                    pl.getInventory().clear();
                    Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                        @Override
                        public void run() {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                player.chat("/lobby");
                            }
                            Bukkit.getServer().reload();
                        }
                    }, 100L);

                    if(pl != winer) {
                        Title.sendTitle(pl,"§cLe joueur : "+winer.getName()+" §cà gagné !", "§cVous n'êtes pas victorieu", 200);
                    }
                }
        }
    }
}
