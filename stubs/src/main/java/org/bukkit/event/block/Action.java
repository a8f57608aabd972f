// Заглушка (stand-in) для Bukkit server API: вид взаимодействия с блоком.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
