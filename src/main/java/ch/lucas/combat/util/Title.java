package ch.lucas.combat.util;

import org.bukkit.entity.Player;

public class Title {

    /**
     * Shows the title and subtitle on the player's screen for the given number of ticks.
     */
    public static void sendTitle(Player p, String title, String subtitle, int ticks) {
        p.sendTitle(title, subtitle, 0, ticks, 0);
    }
}
