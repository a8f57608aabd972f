package com.WelraRix.sitanywhere.listeners;

import com.WelraRix.sitanywhere.managers.PoseManager;
import com.WelraRix.sitanywhere.managers.SeatManager;
import com.WelraRix.sitanywhere.objects.SitAnywhere;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Right-click seating, seat cleanup on quit, and standing up on horizontal movement.
 */
public class PlayerInteractListener implements Listener {
    private final SitAnywhere plugin;
    private final SeatManager seatManager;
    private final PoseManager poseManager;
    
    public PlayerInteractListener(SitAnywhere plugin) {
        this.plugin = plugin;
        this.seatManager = plugin.getSeatManager();
        this.poseManager = plugin.getPoseManager();
    }
    
    public PlayerInteractListener() {
        this(SitAnywhere.getInstance());
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        
        // Проверяем только правый клик по блокам
        if (action != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        // Проверяем, есть ли блок
        if (event.getClickedBlock() == null) {
            return;
        }
        
        // Клик с предметом в руке или по контейнеру — обычное действие (поставить блок, открыть сундук)
        if (event.hasItem() || event.getClickedBlock().getState() instanceof InventoryHolder) {
            return;
        }
        
        // Получаем блок, по которому кликнули
        Location blockLocation = event.getClickedBlock().getLocation();
        
        // Обрабатываем разные типы взаимодействий
        if (plugin.getConfig().getBoolean("features.right-click-sit", true)) {
            if (!player.isSneaking()) {
                // Обычный клик - сесть
                handleRightClickSit(player, blockLocation, event);
            }
        }
        
        if (plugin.getConfig().getBoolean("features.shift-right-click-lay", true)) {
            if (player.isSneaking()) {
                // Shift клик - лечь
                handleShiftRightClickLay(player, blockLocation, event);
            }
        }
    }
    
    /**
     * All checks run before cancelling, so a refused seat leaves the normal interaction alone.
     * Once past them the event is cancelled even if createSeat fails. The location is the clicked
     * block's corner, so the stand spawns at whole-number X/Z before the height offset.
     */
    private void handleRightClickSit(Player player, Location location, PlayerInteractEvent event) {
        // Проверяем, не сидит ли игрок уже
        if (seatManager.isPlayerSitting(player)) {
            return;
        }
        
        // Проверяем, не занято ли место
        if (seatManager.isLocationOccupied(location)) {
            return;
        }
        
        // Проверяем, можно ли использовать позу
        if (!canUsePose(player)) {
            return;
        }
        
        // Отменяем стандартное поведение
        event.setCancelled(true);
        
        // Создаем сидение
        boolean success = seatManager.createSeat(player, location, PoseManager.PoseType.SIT);

        if (success) {
            String message = plugin.getConfig().getString("messages.sit-enabled", "&aВы сели");
            player.sendMessage(message.replace('&', '§'));
        }
    }
    
    private void handleShiftRightClickLay(Player player, Location location, PlayerInteractEvent event) {
        // Проверяем, не сидит ли игрок уже
        if (seatManager.isPlayerSitting(player)) {
            return;
        }
        
        // Проверяем, не занято ли место
        if (seatManager.isLocationOccupied(location)) {
            return;
        }
        
        // Проверяем, можно ли использовать позу
        if (!canUsePose(player)) {
            return;
        }
        
        // Отменяем стандартное поведение
        event.setCancelled(true);
        
        // Создаем лежание
        boolean success = seatManager.createSeat(player, location, PoseManager.PoseType.LAY);

        if (success) {
            String message = plugin.getConfig().getString("messages.lay-enabled", "&aВы легли");
            player.sendMessage(message.replace('&', '§'));
        }
    }
    
    private boolean canUsePose(Player player) {
        // Проверяем, можно ли использовать позы в текущей локации
        Location location = player.getLocation();
        
        // Проверяем, что игрок не в воде/лаве
        if (location.getBlock().isLiquid()) {
            return false;
        }
        
        // Проверяем, что игрок не летает
        if (player.isFlying()) {
            return false;
        }
        
        // Проверяем, что игрок не в транспорте
        if (player.isInsideVehicle()) {
            return false;
        }
        
        return true;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Removes the stand along with the map entries so it does not outlive the player. For a
        // player without a seat this does nothing.
        SitAnywhere.getInstance().getSeatManager().removeSeat(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (SitAnywhere.getInstance().getSeatManager().isPlayerSitting(player)) {
            Location from = event.getFrom();
            Location to = event.getTo();

            // Встать заставляет только движение по горизонтали
            if (to != null && (from.getX() != to.getX() || from.getZ() != to.getZ())) {
                SitAnywhere.getInstance().getSeatManager().removeSeat(player);
                player.sendMessage(ChatColor.YELLOW + "Вы встали из-за движения.");
            }
        }
    }
}
