// Заглушка (stand-in) для Bukkit server API: несколько типов блоков.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, LAVA, OAK_STAIRS, WHITE_CARPET, RED_BED, CHEST
}
