// Заглушка (stand-in) для Bukkit server API: то, у чего есть инвентарь.
package org.bukkit.inventory;

public interface InventoryHolder {
}
