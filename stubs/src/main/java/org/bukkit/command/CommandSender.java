// Заглушка (stand-in) для Bukkit server API: тот, кто выполняет команду (игрок или консоль).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
