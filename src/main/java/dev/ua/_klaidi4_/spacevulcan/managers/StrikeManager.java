/*
 * Counts punishment strikes per player and runs a configured console command once a rule's strike
 * threshold is reached within its time window. processPunishment records each strike, prunes old
 * timestamps and checks the rules, handing a match to executeBan. handleQuit uses the shared
 * ignoreQuit set to decide whether a departing player's strikes survive when reset-on-quit is
 * enabled. Both maps are concurrent.
 */
package dev.ua._klaidi4_.spacevulcan.managers;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.config.Messages;
import dev.ua._klaidi4_.spacevulcan.config.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StrikeManager {

    private final SpaceVulcan plugin;
    /**
     * Strike timestamps in epoch milliseconds per player, pruned to the largest rule window.
     */
    private final Map<UUID, List<Long>> strikeHistory = new ConcurrentHashMap<>();
    // Players whose next quit should keep their strike history
    private final Set<UUID> ignoreQuit = ConcurrentHashMap.newKeySet();

    public StrikeManager(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    public void processPunishment(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        
        Settings settings = plugin.getConfigManager().getSettings();
        Messages messages = plugin.getConfigManager().getMessages();

        List<Map.Entry<String, Settings.Rule>> sortedRules = new ArrayList<>(settings.getRules().entrySet());
        // Highest threshold first, so the harshest rule that matches wins and the loop stops
        // there.
        sortedRules.sort((e1, e2) -> Integer.compare(e2.getValue().getThreshold(), e1.getValue().getThreshold()));

        // With no rules this falls back to 600 seconds, although the loop below then checks
        // nothing.
        long maxWindowSeconds = sortedRules.stream().mapToLong(e -> e.getValue().getWindowSeconds()).max().orElse(600);

        // A player who gets a strike without being punished keeps the mark, so their next quit
        // preserves the history instead of clearing it.
        ignoreQuit.add(uuid);

        List<Long> timestamps = strikeHistory.computeIfAbsent(uuid, k -> Collections.synchronizedList(new ArrayList<>()));
        
        // The list is synchronized, but iterating it with removeIf and stream still needs this
        // explicit lock.
        synchronized (timestamps) {
            timestamps.add(now);
            timestamps.removeIf(t -> (now - t) > (maxWindowSeconds * 1000));
            
            for (Map.Entry<String, Settings.Rule> entry : sortedRules) {
                String ruleName = entry.getKey();
                Settings.Rule rule = entry.getValue();
                // Multiplying by 1000L keeps the arithmetic in long. Example: with a 30 second
                // window, 30000 ms, strikes at 0, 20000 and 35000 with now 35000 give a count of
                // 2.
                long windowMillis = rule.getWindowSeconds() * 1000L;
                
                long validStrikes = timestamps.stream().filter(t -> (now - t) <= windowMillis).count();

                if (settings.isDebug()) {
                    plugin.getLogger().info(messages.strikeDebug
                            .replace("{player_name}", player.getName())
                            .replace("{rule_name}", ruleName)
                            .replace("{count}", String.valueOf(validStrikes))
                            .replace("{threshold}", String.valueOf(rule.getThreshold()))
                    );
                }

                if (validStrikes >= rule.getThreshold()) {
                    executeBan(player, rule.getCommand(), ruleName);
                    // History is cleared straight away, before the scheduled command has run.
                    strikeHistory.remove(uuid);
                    ignoreQuit.remove(uuid);
                    break;
                }
            }
        }
    }
    
    public void handleQuit(Player player) {
        UUID uuid = player.getUniqueId();
        Settings settings = plugin.getConfigManager().getSettings();
        Messages messages = plugin.getConfigManager().getMessages();

        // When reset-on-quit is off, strikes persist across sessions, kept only within the
        // windows.
        if (!settings.isResetOnQuit()) return;

        if (ignoreQuit.contains(uuid)) {
            ignoreQuit.remove(uuid);
            if (settings.isDebug()) {
                plugin.getLogger().info(messages.preserveStrikes.replace("{player_name}", player.getName()));
            }
        } else {
            strikeHistory.remove(uuid);
            if (settings.isDebug()) {
                plugin.getLogger().info(messages.clearStrikes.replace("{player_name}", player.getName()));
            }
        }
    }

    private void executeBan(Player player, String command, String ruleName) {
        Messages messages = plugin.getConfigManager().getMessages();
        // Dispatch is deferred to a scheduler task, which runs on the server's main thread. The
        // player's name is substituted for {player} in the command.
        Bukkit.getScheduler().runTask(plugin, () -> {
            String finalCmd = command.replace("{player}", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmd);
            plugin.getLogger().info(messages.banExecuted
                    .replace("{player_name}", player.getName())
                    .replace("{rule_name}", ruleName)
                    .replace("{command}", finalCmd)
            );
        });
    }
}
