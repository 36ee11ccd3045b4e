/*
 * Each handler fetches the strike manager from the plugin when its event arrives and keeps no
 * state itself; a punishment becomes processPunishment and a quit becomes handleQuit, each passed
 * the event's player.
 */
package dev.ua._klaidi4_.spacevulcan.listeners;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import me.frep.vulcan.api.event.VulcanPunishEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Hands Vulcan's punishments and player quits to the strike manager.
 */
public class VulcanListener implements Listener {
    private final SpaceVulcan plugin;

    public VulcanListener(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPunish(VulcanPunishEvent event) {
        plugin.getStrikeManager().processPunishment(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getStrikeManager().handleQuit(event.getPlayer());
    }
}
