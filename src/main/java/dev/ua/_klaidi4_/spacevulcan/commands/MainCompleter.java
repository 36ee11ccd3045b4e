/*
 * Suggests arguments for the "spacevulcan" command based on the sender's permissions. Only
 * "reload" is suggested, as the first argument, to senders who hold the reload permission.
 */
package dev.ua._klaidi4_.spacevulcan.commands;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainCompleter implements TabCompleter {
    private final SpaceVulcan plugin;

    public MainCompleter(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        List<String> completions = new ArrayList<>();
        // Returning an empty list instead of null stops Bukkit from falling back to suggesting
        // online player names.
        if (!sender.hasPermission("spacevulcan.command.spacevulcan")) return completions;

        // Only the first argument gets suggestions, and any other argument count returns the empty
        // list.
        switch (args.length) {
            case 1:
                addIfPerm(sender, completions, "spacevulcan.command.reload", "reload");
                break;
        }
        return completions;
    }

    /**
     * All the given values are added, or none of them, depending on the one permission.
     */
    private void addIfPerm(CommandSender sender, List<String> list, String permission, String... values) {
        if (sender.hasPermission(permission)) list.addAll(Arrays.asList(values));
    }
}
