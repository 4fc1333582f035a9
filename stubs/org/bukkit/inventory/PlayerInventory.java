// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;

/** Slots by number, armour by name ("helmet", ...). */
public class PlayerInventory extends LinkedHashMap<Object, ItemStack> {
    public void setItem(int slot, ItemStack item) { put(slot, item); }
    public void setHelmet(ItemStack item) { put("helmet", item); }
    public void setChestplate(ItemStack item) { put("chestplate", item); }
    public void setLeggings(ItemStack item) { put("leggings", item); }
    public void setBoots(ItemStack item) { put("boots", item); }
}
