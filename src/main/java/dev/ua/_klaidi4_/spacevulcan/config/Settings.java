/*
 * Reads the rules section once into a map kept in the section's key order, while isDebug and
 * isResetOnQuit look their flags up in the stored root section on each call, falling back to false
 * and true. ConfigManager builds a new Settings on every reload.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The options and strike rules of config.yml.
 */
public class Settings {
    private final ConfigurationSection config;
    private final Map<String, Rule> rules = new LinkedHashMap<>();

    public Settings(ConfigurationSection config) {
        this.config = config;
        ConfigurationSection section = config.getConfigurationSection("rules");
        // No rules section leaves the map empty.
        if (section == null) return;
        for (String name : section.getKeys(false)) {
            // An absent threshold or window-seconds reads as 0; an absent command is null.
            rules.put(name, new Rule(section.getInt(name + ".threshold"), section.getInt(name + ".window-seconds"), section.getString(name + ".command")));
        }
    }

    public boolean isDebug() { return config.getBoolean("debug", false); }
    public boolean isResetOnQuit() { return config.getBoolean("reset-on-quit", true); }
    public Map<String, Rule> getRules() { return rules; }

    // Runs the command once a player has threshold strikes within windowSeconds.
    public record Rule(int threshold, int windowSeconds, String command) {
        public int getThreshold() { return threshold; }
        public int getWindowSeconds() { return windowSeconds; }
        public String getCommand() { return command; }
    }
}
