/*
 * Holds one player's sitting state: who sits, the armor stand linked to them, the location, the
 * pose and the creation time. Only the stand and pose can change after construction.
 */
package com.WelraRix.sitanywhere.objects;

import com.WelraRix.sitanywhere.managers.PoseManager;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class Seat {

    /**
     * Only the UUID is kept from the player passed to the constructor.
     */
    private UUID playerId;
    private ArmorStand armorStand;
    private Location location;
    private PoseManager.PoseType poseType;
    /**
     * Milliseconds since the epoch, taken once at construction. For example, a seat made at 1000
     * that is read at 6000 is 5000 ms old.
     */
    private long createdAt;

    public Seat(Player player, ArmorStand armorStand, Location location, PoseManager.PoseType poseType) {
        this.playerId = player.getUniqueId();
        this.armorStand = armorStand;
        this.location = location;
        this.poseType = poseType;
        this.createdAt = System.currentTimeMillis();
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public ArmorStand getArmorStand() {
        return armorStand;
    }

    public Location getLocation() {
        return location;
    }

    public PoseManager.PoseType getPoseType() {
        return poseType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Swaps the stand but leaves the player, location and creation time as they were.
     */
    public void setArmorStand(ArmorStand armorStand) {
        this.armorStand = armorStand;
    }

    public void setPoseType(PoseManager.PoseType poseType) {
        this.poseType = poseType;
    }
}
