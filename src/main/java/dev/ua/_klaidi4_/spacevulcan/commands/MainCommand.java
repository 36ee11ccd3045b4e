/*
 * Picks a handler by the lowercased first argument and returns true on every path. The only
 * handler, reload, calls ConfigManager.reload and then replies with the freshly loaded reloaded
 * message, passed through ColorizeAPI.parseHEX.
 */
package dev.ua._klaidi4_.spacevulcan.commands;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.config.Messages;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Runs the subcommand named by the first argument, which needs the permission
 * "spacevulcan.command.<name>" as MainCompleter offers it.
 */
public class MainCommand implements CommandExecutor {
    private final SpaceVulcan plugin;
    private final Map<String, SubCommand> subCommands = new HashMap<>();

    public MainCommand(SpaceVulcan plugin) {
        this.plugin = plugin;
        subCommands.put("reload", (sender, args) -> {
            plugin.getConfigManager().reload();
            sender.sendMessage(ColorizeAPI.parseHEX(plugin.getConfigManager().getMessages().reloaded));
        });
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        Messages messages = plugin.getConfigManager().getMessages();
        // No argument gives the empty name, which has no handler, so it ends in the usage message;
        // "RELOAD" still matches reload.
        String name = args.length == 0 ? "" : args[0].toLowerCase();
        SubCommand subCommand = subCommands.get(name);
        // The base permission gates everything, and the spacevulcan.command.<name> one is checked
        // only when a handler matched, so an unknown name from a permitted sender gets usage, not
        // a denial.
        if (!sender.hasPermission("spacevulcan.command.spacevulcan")
                || subCommand != null && !sender.hasPermission("spacevulcan.command." + name)) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.noPermission));
        } else if (subCommand == null) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.usage));
        } else {
            subCommand.execute(sender, args);
        }
        return true;
    }
}
