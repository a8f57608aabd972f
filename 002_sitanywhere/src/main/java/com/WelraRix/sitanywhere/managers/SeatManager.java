package com.WelraRix.sitanywhere.managers;

import com.WelraRix.sitanywhere.objects.Seat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class SeatManager {

    private Map<UUID, Seat> playerSeats = new HashMap<>();
    private Map<Location, Seat> locationSeats = new HashMap<>();

    public boolean createSeat(Player player, Location location, PoseManager.PoseType poseType) {
        if (playerSeats.containsKey(player.getUniqueId())) {
            return false;
        }

        Location blockLocation = location.getBlock().getLocation();

        if (locationSeats.containsKey(blockLocation)) {
            return false;
        }

        PoseManager poseManager = new PoseManager();
        ArmorStand armorStand = poseManager.createPose(player, poseType, location);

        Seat seat = new Seat(player, armorStand, blockLocation, poseType);
        playerSeats.put(player.getUniqueId(), seat);
        locationSeats.put(blockLocation, seat);

        return true;
    }

    public boolean removeSeat(Player player) {
        UUID playerId = player.getUniqueId();

        if (!playerSeats.containsKey(playerId)) {
            return false;
        }

        Seat seat = playerSeats.get(playerId);

        if (seat.getArmorStand() != null && !seat.getArmorStand().isDead()) {
            seat.getArmorStand().remove();
        }

        locationSeats.remove(seat.getLocation());
        playerSeats.remove(playerId);

        return true;
    }

    public void removeAllSeats() {
        playerSeats.values().forEach(seat -> {
            if (seat.getArmorStand() != null && !seat.getArmorStand().isDead()) {
                seat.getArmorStand().remove();
            }
        });
        playerSeats.clear();
        locationSeats.clear();
    }

    public boolean isLocationOccupied(Location location) {
        return locationSeats.containsKey(location.getBlock().getLocation());
    }

    public boolean isPlayerSitting(Player player) {
        return playerSeats.containsKey(player.getUniqueId());
    }

    public Seat getPlayerSeat(Player player) {
        return playerSeats.get(player.getUniqueId());
    }
}
