package com.WelraRix.sitanywhere.managers;

import com.WelraRix.sitanywhere.objects.Seat;
import com.WelraRix.sitanywhere.objects.SitAnywhere;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * Keeps two maps in step. Every seat sits in both, keyed by player UUID and by block location, so
 * the two sizes match unless entries are removed from only one.
 */
public class SeatManager {
    
    private Map<UUID, Seat> playerSeats;
    private Map<Location, Seat> locationSeats; // Для проверки занятости мест
    private SitAnywhere plugin;
    
    public SeatManager(SitAnywhere plugin) {
        this.playerSeats = new HashMap<>();
        this.locationSeats = new HashMap<>();
        this.plugin = plugin;
    }
    
    public SeatManager() {
        this(SitAnywhere.getInstance());
    }
    
    /**
     * Создает новое сидение для игрока
     */
    public boolean createSeat(Player player, Location location, PoseManager.PoseType poseType) {
        // Проверяем, не сидит ли игрок уже
        if (playerSeats.containsKey(player.getUniqueId())) {
            return false;
        }
        
        // Проверяем, не занято ли это место другим игроком
        Location blockLocation = location.getBlock().getLocation();
        if (locationSeats.containsKey(blockLocation)) {
            return false;
        }
        
        // Создаем позу через PoseManager
        PoseManager poseManager = new PoseManager(plugin);
        ArmorStand armorStand = poseManager.createPose(player, poseType, location);
        
        // Создаем объект сидения
        Seat seat = new Seat(player, armorStand, blockLocation, poseType);
        
        // Сохраняем сидение
        playerSeats.put(player.getUniqueId(), seat);
        // Both maps are filled only after the stand exists, so a refused call records nothing.
        locationSeats.put(blockLocation, seat);
        
        return true;
    }
    
    /**
     * Удаляет сидение игрока
     */
    public boolean removeSeat(Player player) {
        UUID playerId = player.getUniqueId();
        
        if (!playerSeats.containsKey(playerId)) {
            return false;
        }
        
        Seat seat = playerSeats.get(playerId);
        
        // Удаляем точку сидения
        if (seat.getArmorStand() != null && !seat.getArmorStand().isDead()) {
            seat.getArmorStand().remove();
        }
        
        // Удаляем из карт
        locationSeats.remove(seat.getLocation());
        playerSeats.remove(playerId);
        
        return true;
    }
    
    /**
     * Удаляет все сидения (при выключении плагина)
     */
    public void removeAllSeats() {
    	playerSeats.values().forEach(seat -> {
    	    if (seat.getArmorStand() != null && !seat.getArmorStand().isDead()) {
    	        seat.getArmorStand().remove();
    	    }
    	});
        playerSeats.clear();
        locationSeats.clear();
    }
    
    /**
     * Проверяет, занято ли место
     */
    public boolean isLocationOccupied(Location location) {
        // Any point inside an occupied block reports true.
        return locationSeats.containsKey(location.getBlock().getLocation());
    }
    
    /**
     * Проверяет, сидит ли игрок
     */
    public boolean isPlayerSitting(Player player) {
        return playerSeats.containsKey(player.getUniqueId());
    }
    
    /**
     * Получает сидение игрока
     */
    public Seat getPlayerSeat(Player player) {
        return playerSeats.get(player.getUniqueId());
    }
    
    /**
     * Получает количество активных сидений
     */
    public int getSeatCount() {
        return playerSeats.size();
    }
    
    /**
     * Получает количество занятых мест
     */
    public int getLocationSeatCount() {
        return locationSeats.size();
    }
    
    /**
     * Возвращает информацию о сидениях
     */
    public String getSeatInfo() {
        return "Игроков сидит: " + playerSeats.size() + ", Занято мест: " + locationSeats.size();
    }
}
