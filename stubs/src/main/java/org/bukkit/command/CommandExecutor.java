// Заглушка (stand-in) для Bukkit server API: исполнитель команды плагина.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
