/*
 * Contract for a subcommand that runs for a sender with the command's argument array.
 */
package dev.ua._klaidi4_.spacevulcan.commands;

import org.bukkit.command.CommandSender;

public interface SubCommand {
    void execute(CommandSender sender, String[] args);
}
