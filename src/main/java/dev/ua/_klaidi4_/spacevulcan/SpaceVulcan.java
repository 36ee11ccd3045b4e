/*
 * Plugin entry point that wires the plugin together when it is enabled. It first creates the
 * config manager and the strike manager. It then registers the executor and tab completer for the
 * "spacevulcan" command, the Vulcan listener, bStats metrics and an updater that is both an event
 * listener and an update checker started at once. Last, it prints a coloured banner and version
 * details to the console. On disable it only prints a banner. Other classes reach the two managers
 * through the getters, which hold the instances built in onEnable.
 */
package dev.ua._klaidi4_.spacevulcan;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.commands.MainCommand;
import dev.ua._klaidi4_.spacevulcan.commands.MainCompleter;
import dev.ua._klaidi4_.spacevulcan.config.ConfigManager;
import dev.ua._klaidi4_.spacevulcan.listeners.VulcanListener;
import dev.ua._klaidi4_.spacevulcan.managers.StrikeManager;
import org.bstats.bukkit.Metrics;
import dev.ua._klaidi4_.spacevulcan.utils.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpaceVulcan extends JavaPlugin {

    private ConfigManager configManager;
    private StrikeManager strikeManager;
    private Updater updater;

    @Override
    public void onEnable() {
        // The managers are built before the command, completer and listener objects, which all
        // receive this plugin instance.
        configManager = new ConfigManager(this);
        strikeManager = new StrikeManager(this);

        // Bukkit's getCommand returns null for a command missing from the plugin descriptor, so
        // "spacevulcan" must be declared there or this line throws.
        getCommand("spacevulcan").setExecutor(new MainCommand(this));
        getCommand("spacevulcan").setTabCompleter(new MainCompleter(this));

        // The listener is registered with this plugin as owner, so Bukkit removes it when the
        // plugin is disabled.
        Bukkit.getServer().getPluginManager().registerEvents(new VulcanListener(this), this);

        int pluginId = 0;
        // The metrics instance is not kept, because it is only started here.
        new Metrics(this, pluginId);

        updater = new Updater(this, "YOUR_PROJECT_ID");
        // The updater is registered as a listener before the first check runs.
        Bukkit.getPluginManager().registerEvents(updater, this);
        updater.checkForUpdates();

        // Each banner line carries its own "&#c563f2" prefix, because colour does not carry over
        // from one console message to the next.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557  \u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2557 \u2554\u2557"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2554\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u255a\u255d\u2551\u2551\u2554\u2557\u2500\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u2554\u2557\u2551\u2551\u2551\u255a\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u255a\u2557\u2554\u255d\u2551\u255a\u255d\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551 \u2551\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d \u255a\u255d \u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u255d\u255a\u255d\u255a\u255d \u255a\u255d"));
        // parseHEX of an empty string gives an empty message, which shows as a blank line.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX(""));
        // The version string is read from the plugin descriptor.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fVersion: &#d4a216" + getDescription().getVersion()));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fServer Core: &7" + Bukkit.getServer().getVersion()));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fAuthor: &6ExampleDev"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fPlugin &aLoaded!"));
    }

    @Override
    public void onDisable() {
        // Disabling prints the same banner as enabling, followed by a "disabled" line.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557  \u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2557 \u2554\u2557"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2554\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u255a\u255d\u2551\u2551\u2554\u2557\u2500\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u2554\u2557\u2551\u2551\u2551\u255a\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u255a\u2557\u2554\u255d\u2551\u255a\u255d\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551 \u2551\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d \u255a\u255d \u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u255d\u255a\u255d\u255a\u255d \u255a\u255d"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX(""));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fPlugin &cdisabled!"));
    }

    /**
     * Returns null if called before onEnable has run.
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }
    public StrikeManager getStrikeManager() { return strikeManager; }
}
