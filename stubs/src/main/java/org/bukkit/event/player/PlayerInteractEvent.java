// Заглушка (stand-in) для Bukkit server API: клик игрока по блоку.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final Material item;
    private final Block clickedBlock;
    private boolean cancelled;

    // item — что у игрока в руке, null для пустой руки
    public PlayerInteractEvent(Player player, Action action, Material item, Block clickedBlock) {
        super(player);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasItem() {
        return item != null && item != Material.AIR;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
