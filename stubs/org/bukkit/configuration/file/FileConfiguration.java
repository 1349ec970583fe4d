// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.*;
import java.util.stream.Collectors;

/** Reads dotted paths in nested maps; a section is one too. */
public class FileConfiguration {

    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) { this.values = values; }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public String getString(String path) { return getString(path, null); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    /**
     * Ignores deep and gives top-level keys only; Bukkit, given true, adds nested paths.
     */
    public Set<String> getKeys(boolean deep) { return (Set<String>) values.keySet(); }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map ? new FileConfiguration((Map<?, ?>) get(path)) : null;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List ? ((List<?>) get(path)).stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
    }
}
