// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    public final Entity entity;
    public double damage;
    /** The share of the damage that armour takes off. */
    public double armour;

    public EntityDamageEvent(Entity entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }
    public double getDamage() { return damage; }
    public double getFinalDamage() { return damage - damage * armour; }
    public void setDamage(double damage) { this.damage = damage; }
}
