/*
 * Plugin entry point: on load it builds the config manager and loads config.yml, and on enable it
 * binds the rtp command to RTPCommand.
 */
package ru.evvinia.rtp;

import org.bukkit.plugin.java.JavaPlugin;

import ru.evvinia.rtp.commands.RTPCommand;
import ru.evvinia.rtp.managers.ConfigManager;

public final class FrameRTP extends JavaPlugin {

    private ConfigManager configManager;

    @Override
    public void onLoad() {
        configManager = new ConfigManager(this);
        configManager.startManager("config.yml");
    }

    @Override
    public void onEnable() {
        getCommand("rtp").setExecutor(new RTPCommand());
    }

}
