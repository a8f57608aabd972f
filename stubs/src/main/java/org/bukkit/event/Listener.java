// Заглушка (stand-in) для Bukkit server API: слушатель событий.
package org.bukkit.event;

public interface Listener {
}
