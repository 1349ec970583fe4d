package ru.evvinia.rtp.managers;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.evvinia.rtp.FrameRTP;

/**
 * Copies the default file out of the jar on first start, then reads it from the data folder.
 */
public class ConfigManager {

    /**
     * Static, so getConfiguration sees only the last startManager call, and null before the first
     * one.
     */
    private static FileConfiguration configuration;
    private final FrameRTP plugin;

    public ConfigManager(FrameRTP plugin) {
        this.plugin = plugin;
    }

    public void startManager(String fileName) {
        File file = new File(plugin.getDataFolder(), fileName);
        // Copies only when the file is absent, so edits in the data folder survive restarts.
        if (!file.exists())
            plugin.saveResource(fileName, false);
        configuration = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration getConfiguration() {
        return configuration;
    }

}
