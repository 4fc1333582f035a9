// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

/** The YAML tree of a config file, read by dotted path. */
public class FileConfiguration {
    private final Object root;

    public FileConfiguration(Object root) { this.root = root; }

    public int getInt(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            Object child = null;
            if (node instanceof Map) {
                // YAML reads a key such as 1 as a number, so keys are compared as text.
                for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                    if (key.equals(String.valueOf(e.getKey()))) child = e.getValue();
                }
            }
            node = child;
        }
        return node instanceof Number ? ((Number) node).intValue() : 0;
    }
}
