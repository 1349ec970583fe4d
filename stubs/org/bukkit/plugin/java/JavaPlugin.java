// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private static JavaPlugin loaded;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;

    public void init(String name, Set<String> commandNames) {
        dataFolder = new File("plugins", name);
        for (String command : commandNames)
            commands.put(command, new PluginCommand());
        loaded = this;
    }

    public void onLoad() {}
    public void onEnable() {}
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public File getDataFolder() { return dataFolder; }
    /**
     * Gives the last plug-in initialised; Bukkit finds it by class loader.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(loaded); }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            // An existing file is skipped silently; Bukkit logs a warning.
            if (replace || !file.exists())
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
