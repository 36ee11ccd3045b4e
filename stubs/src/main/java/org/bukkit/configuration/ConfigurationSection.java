// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    String getString(String path);
    int getInt(String path);
    boolean getBoolean(String path, boolean def);
    ConfigurationSection getConfigurationSection(String path);
}
