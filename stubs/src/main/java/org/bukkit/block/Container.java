// Заглушка (stand-in) для Bukkit server API: состояние блока с инвентарём (сундук).
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class Container extends BlockState implements InventoryHolder {
}
