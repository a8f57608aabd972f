// Заглушка (stand-in) для Bukkit server API: состояние блока.
package org.bukkit.block;

public class BlockState {
}
