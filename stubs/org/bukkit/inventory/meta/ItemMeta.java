// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    public final Map<Enchantment, Integer> enchants = new HashMap<>();

    /**
     * The flag is ignored; when it is false, Bukkit refuses levels outside the enchantment's
     * range.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }
}
