/*
 * Looks up the project's versions through the Modrinth v2 API on an async scheduler thread and
 * compares the version_number of the first array entry with the version in plugin.yml. On a
 * mismatch it fills {current} and {latest} into the update-available message, prints it to the
 * console and keeps it in a volatile field, so onJoin, running on the event thread, sees what the
 * async task wrote and shows it to each joining player with spacevulcan.update.
 */
package dev.ua._klaidi4_.spacevulcan.utils;

import com.google.gson.JsonParser;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells the console, and joining players with spacevulcan.update, when Modrinth's newest version differs.
 */
public class Updater implements Listener {
    private final SpaceVulcan plugin;
    private final String projectId;
    private volatile String notice;

    public Updater(SpaceVulcan plugin, String projectId) {
        this.plugin = plugin;
        this.projectId = projectId;
    }

    public void checkForUpdates() {
        // The property points the check at another server, such as a local one in tests.
        String api = System.getProperty("spacevulcan.update-api", "https://api.modrinth.com");
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String current = plugin.getDescription().getVersion();
            try (Reader reader = new InputStreamReader(new URL(api + "/v2/project/" + projectId + "/version").openStream())) {
                String latest = JsonParser.parseReader(reader).getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
                // Only an exact string match stays silent; "1.0" against "1.0.0" would still
                // produce a notice.
                if (latest.equals(current)) return;
                notice = ColorizeAPI.parseHEX(plugin.getConfigManager().getMessages().updateAvailable
                        .replace("{current}", current).replace("{latest}", latest));
                Bukkit.getConsoleSender().sendMessage(notice);
            } catch (Exception e) {
                plugin.getLogger().warning("Could not check for updates: " + e);
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (notice != null && event.getPlayer().hasPermission("spacevulcan.update")) event.getPlayer().sendMessage(notice);
    }
}
