package dev.ua._klaidi4_.spacevulcan.config;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Saves the default config.yml when it is absent and loads the settings and messages from it.
 */
public class ConfigManager {
    private final SpaceVulcan plugin;
    private Settings settings;
    private Messages messages;

    public ConfigManager(SpaceVulcan plugin) {
        this.plugin = plugin;
        reload();
    }

    // Re-reads config.yml from disk.
    public void reload() {
        // This writes config.yml only when it is absent, so edits on disk survive a reload.
        plugin.saveDefaultConfig();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
        settings = new Settings(config);
        // config.yml must have a messages section, because Messages reads from whatever this
        // returns.
        messages = new Messages(config.getConfigurationSection("messages"));
    }

    public Settings getSettings() { return settings; }
    public Messages getMessages() { return messages; }
}
