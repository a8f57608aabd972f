// Заглушка (stand-in) для Bukkit server API: сервер с одним миром и консолью, которая запускает плагин.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    /**
     * This stub returns fixed text; a Bukkit server reports the version it is actually running.
     */
    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public void print(String line) {
        out.println(line);
    }

    // Читает plugin.yml, создаёт главный класс, даёт ему папку plugins/<name>/ и включает его
    @SuppressWarnings("unchecked")
    public JavaPlugin enable() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> permissions =
            (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((name, permission) -> {
            // Only a default of true is honoured; Bukkit also grants op and not op defaults, which
            // this stub ignores.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaultPermissions.add(name);
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), description);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        plugin.onDisable();
    }

    // Игрок с этим именем; в первый раз он входит на сервер в точке 0.5 64 0.5
    public Player getPlayer(String name) {
        // Any name gets a player, created on first use, whereas Bukkit's getPlayer returns null
        // for a name with no online player.
        return players.computeIfAbsent(name, key -> {
            Player player = new Player(key, new HashSet<>(defaultPermissions), out);
            player.teleport(new Location(world, 0.5, 64, 0.5));
            world.getEntities().add(player);
            return player;
        });
    }

    // Выполняет одну строку консоли; false после stop
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return true;
        }
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("entities")) {
            world.getEntities().forEach(entity -> print(describe(entity)));
        } else if (words[0].equals("setblock")) {
            block(words, 1).setType(material(words[4]));
        } else if (plugin.getCommand(words[0]) != null) {
            dispatch(this::print, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            words[1] = words[1].substring(1);
            dispatch(getPlayer(words[0]), words, 1);
        } else if (words.length > 1) {
            act(getPlayer(words[0]), words);
        } else {
            print("Неизвестная команда: " + line);
        }
        return true;
    }

    private void act(Player player, String[] words) {
        switch (words[1]) {
            case "click":
                PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                    words.length > 5 ? material(words[5]) : null, block(words, 2));
                pluginManager.callEvent(click);
                if (!click.isCancelled()) {
                    print(player.getName() + ": обычное действие клика (поставить блок, открыть сундук)");
                }
                break;
            case "sneak":
                player.setSneaking(!player.isSneaking());
                print(player.getName() + " крадётся: " + player.isSneaking());
                break;
            case "fly":
                player.setFlying(!player.isFlying());
                print(player.getName() + " летит: " + player.isFlying());
                break;
            case "tp":
                Location target = location(words, player.getLocation());
                if (words.length > 6) {
                    target = new Location(world, target.getX(), target.getY(), target.getZ(),
                        Float.parseFloat(words[5]), Float.parseFloat(words[6]));
                }
                player.teleport(target);
                break;
            case "move":
                Location from = player.getLocation();
                Location to = location(words, from);
                // The stub's move event cannot be cancelled, so the teleport below always happens;
                // in Bukkit, a cancelled move keeps the player in place.
                pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
                player.teleport(to);
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player));
                player.remove();
                players.remove(player.getName());
                break;
            default:
                print("Неизвестное действие: " + words[1]);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int start) {
        Command command = plugin.getCommand(words[start].toLowerCase(Locale.ROOT));
        if (command == null) {
            print("Неизвестная команда: /" + words[start]);
        } else if (!command.execute(sender, words[start], Arrays.copyOfRange(words, start + 1, words.length))) {
            print("Команда /" + words[start] + " не выполнена");
        }
    }

    // Точка X Y Z из строки, взгляд прежний
    private Location location(String[] words, Location looking) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
            Double.parseDouble(words[4]), looking.getYaw(), looking.getPitch());
    }

    private Block block(String[] words, int start) {
        return world.getBlockAt(Integer.parseInt(words[start]), Integer.parseInt(words[start + 1]),
            Integer.parseInt(words[start + 2]));
    }

    private Material material(String name) {
        return Material.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private String describe(Entity entity) {
        Location location = entity.getLocation();
        String kind = entity.getClass().getSimpleName() + (entity instanceof Player ? " " + entity.getName() : "");
        String text = String.format(Locale.ROOT, "%s %.2f %.2f %.2f", kind,
            location.getX(), location.getY(), location.getZ());
        if (!entity.getPassengers().isEmpty()) {
            text += " седоки: " + entity.getPassengers().stream().map(Entity::getName).collect(Collectors.joining(", "));
        }
        if (entity instanceof ArmorStand) {
            EulerAngle pose = ((ArmorStand) entity).getBodyPose();
            text += String.format(Locale.ROOT, " поза тела: %.0f %.0f %.0f", Math.toDegrees(pose.getX()),
                Math.toDegrees(pose.getY()), Math.toDegrees(pose.getZ()));
        }
        return text;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("plugins"), out);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.run(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                out.println("Ошибка в строке \"" + line + "\": " + e);
            }
        }
        server.disable();
    }
}
