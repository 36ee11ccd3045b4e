/*
 * Copies each key of the messages section into a public field once; ConfigManager creates a new
 * instance on every reload, so callers that call getMessages() at use time see edited text. A key
 * absent from the section leaves its field null.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The texts under "messages" in config.yml, {placeholders} still in place.
 */
public class Messages {
    public String noPermission;
    public String usage;
    public String reloaded;
    public String updateAvailable;
    public String strikeDebug;
    public String preserveStrikes;
    public String clearStrikes;
    public String banExecuted;

    public Messages(ConfigurationSection messages) {
        noPermission = messages.getString("no-permission");
        usage = messages.getString("usage");
        reloaded = messages.getString("reloaded");
        updateAvailable = messages.getString("update-available");
        strikeDebug = messages.getString("strike-debug");
        preserveStrikes = messages.getString("preserve-strikes");
        clearStrikes = messages.getString("clear-strikes");
        banExecuted = messages.getString("ban-executed");
    }
}
