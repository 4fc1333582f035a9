/*
 * Runs the pre-match countdown, which the join listener schedules every 20 ticks. Each run shows
 * the remaining seconds as every online player's XP level. If the fighter count is not two, it
 * cancels and returns to WAITTING. Otherwise it announces selected seconds, and at zero it hands
 * out the kit, moves the fighters to their spawns and sets PLAYING.
 */
package ch.lucas.combat.task;

import ch.lucas.combat.Main;
import ch.lucas.combat.stats.State;
import ch.lucas.combat.util.Title;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoStart extends BukkitRunnable{

    private Main main;
    /**
     * Runs happen at 10 down to 0, eleven in all; with the first run at once and 20 ticks between
     * runs, the kit arrives about ten seconds after the second join.
     */
    private int timer = 10;

    public AutoStart(Main main) {
        this.main = main;
    }

    @Override
    public void run() {

        // The level is set before the size check, and the check sets it back to zero if the
        // countdown stops.
        for(Player p : Bukkit.getOnlinePlayers()) {
            p.setLevel(timer);
        }

        // Fewer than 2 fighters: the countdown stops here, after the reset.
        if(main.players.size() != 2) {
            cancel();
            main.setState(State.WAITTING);
            for(Player p : Bukkit.getOnlinePlayers()) {
                p.setLevel(0);
            }
            return;
        }

        // Seconds 10, 5, 4 and 3 share one title colour, 2 and 1 each use another, and 9 to 6 pass
        // with no title or message.
        if(timer == 10 || timer == 5 || timer == 4 || timer == 3 ) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                Title.sendTitle(p, "§6"+timer+"s", "§aPréparez-vous !", 40);
            }
            Bukkit.broadcastMessage("§8[§91vs1§8] §aDebut dans : §c"+timer+"s");
        }

        if(timer == 2) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                Title.sendTitle(p, "§c"+timer+"s", "§aPréparez-vous !", 40);
            }
            Bukkit.broadcastMessage("§8[§91vs1§8] §aDebut dans : §c"+timer+"s");
        }

        if(timer == 1) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                Title.sendTitle(p, "§4"+timer+"s", "§aPréparez-vous !", 40);
            }
            Bukkit.broadcastMessage("§8[§91vs1§8] §aDebut dans : §c"+timer+"s");
        }

        if(timer == 0) {

            for(Player p : Bukkit.getOnlinePlayers()) {
                Title.sendTitle(p, "§aGO ! GO ! GO !", "", 40);
                // Every online player gets the kit, spectators included; it overwrites hotbar
                // slots 0 to 5 and all four armour slots.
                p.getInventory().setItem(0, getItem(Material.DIAMOND_SWORD, 1, Enchantment.DAMAGE_ALL, 1));
                p.getInventory().setItem(1, setItem(Material.GOLDEN_APPLE, 5));
                p.getInventory().setItem(2, getItem(Material.FISHING_ROD, 1, Enchantment.KNOCKBACK, 1));
                p.getInventory().setItem(3, setItem(Material.COOKED_BEEF, 5));
                p.getInventory().setItem(4, getItem(Material.BOW, 1, Enchantment.ARROW_KNOCKBACK, 1));
                p.getInventory().setItem(5, setItem(Material.ARROW, 10));

                p.getInventory().setHelmet(setItem(Material.DIAMOND_HELMET, 1));
                p.getInventory().setChestplate(setItem(Material.DIAMOND_CHESTPLATE, 1));
                p.getInventory().setLeggings(setItem(Material.DIAMOND_LEGGINGS, 1));
                p.getInventory().setBoots(setItem(Material.DIAMOND_BOOTS, 1));


            }
            // The size check above ensures exactly two fighters here, which match the two spawns
            // by index.
            for(int i = 0; i < main.getPlayers().size(); i++) {
                Player player = main.getPlayers().get(i);
                Location spawn = main.getSpawns().get(i);
                player.teleport(spawn);
                player.setGameMode(GameMode.ADVENTURE);
            }

            cancel();
            main.setState(State.PLAYING);
        }
        // This also runs after cancel at zero; cancel only stops later runs, so the negative value
        // is never read.
        timer--;
    }

    private ItemStack getItem(Material material, int amount, Enchantment enchantment, int level) {
        ItemStack it = new ItemStack(material, amount);
        ItemMeta itm = it.getItemMeta();
        // The true flag lets the enchantment go past its normal level cap.
        itm.addEnchant(enchantment,level, true );
        it.setItemMeta(itm);
        return it;
    }

    /**
     * Builds a plain stack; the metadata is read and set back unchanged.
     */
    private ItemStack setItem(Material material, int amount) {
        ItemStack it = new ItemStack(material, amount);
        ItemMeta itm = it.getItemMeta();
        it.setItemMeta(itm);
        return it;
    }

}
