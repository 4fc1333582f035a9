// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Also the stand-in server's record of a scheduled task: its next tick and its period (0: once). */
public abstract class BukkitRunnable implements Runnable {
    public long next, period;
    public boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.period = period;
        Bukkit.getServer().schedule(this, delay);
    }

    public void cancel() { cancelled = true; }
}
