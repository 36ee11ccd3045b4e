// Stand-in for the host: runs the plug-in that plugin.yml names, driven by console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import me.frep.vulcan.api.event.VulcanPunishEvent;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<Method, Listener> handlers = new ConcurrentHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String name) { return true; }
        public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
    };
    private final JavaPlugin plugin;

    private record Person(String name, Set<String> permissions) implements Player {
        public String getName() { return name; }
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
        public boolean hasPermission(String name) { return permissions.contains(name); }
        public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
    }

    // Data goes to folder/plugins/.
    public ConsoleServer(File folder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(ClassLoader.getSystemResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."));
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        for (String line = ""; !line.equals("stop"); ) {
            line = in.hasNextLine() ? in.nextLine() : "stop";
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        System.exit(0);
    }

    public void run(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new Person(words[1], Set.copyOf(List.of(rest.split(" ")))));
                callEvent(new PlayerJoinEvent(players.get(words[1])));
            }
            case "quit" -> callEvent(new PlayerQuitEvent(players.remove(words[1])));
            case "punish" -> callEvent(new VulcanPunishEvent(players.get(words[1])));
            case "as" -> dispatchCommand(players.get(words[1]), rest);
            case "tab" -> {
                String[] parts = rest.split(" ", -1);
                CommandSender sender = words[1].equals("console") ? console : players.get(words[1]);
                System.out.println(plugin.getCommand(parts[0]).tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
            }
            case "stop" -> plugin.setEnabled(false);
            default -> dispatchCommand(console, line);
        }
    }

    public String getName() { return "ConsoleServer"; }
    public String getVersion() { return "stand-in"; }
    public boolean getOnlineMode() { return false; }
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public ConsoleCommandSender getConsoleSender() { return console; }

    /**
     * A command this plugin does not declare is only printed and gives false, unlike Bukkit, which
     * runs it if any plugin or the server registers it.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        System.out.println("Dispatched: " + commandLine);
        return false;
    }

    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    /**
     * Calls matching handlers in the hash map's order, unlike Bukkit, which calls them by
     * priority.
     */
    public void callEvent(Event event) {
        for (Method method : handlers.keySet()) {
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handlers.get(method), event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /**
     * Runs the task at once on the calling thread and returns null, unlike Bukkit, which schedules
     * it for a later tick and returns its task.
     */
    public BukkitTask runTask(Plugin owner, Runnable task) {
        task.run();
        return null;
    }

    /**
     * Starts a bare thread and returns null, unlike Bukkit, which returns a BukkitTask.
     */
    public BukkitTask runTaskAsynchronously(Plugin owner, Runnable task) {
        new Thread(task).start();
        return null;
    }
}
