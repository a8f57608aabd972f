// Заглушка (stand-in) для Bukkit server API: сущность мира, с транспортом и седоками.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private Location location;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean dead;

    public String getName() {
        // Gives the class's simple name, not the entity type's display name as in Bukkit.
        return getClass().getSimpleName();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    // Седок садится туда, где стоит транспорт
    public boolean addPassenger(Entity passenger) {
        // Never fails here: a rider already on this or another vehicle is added again, whereas
        // Bukkit refuses or dismounts first.
        passengers.add(passenger);
        passenger.vehicle = this;
        passenger.teleport(location);
        return true;
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream()
            .filter(entity -> entity != this)
            .filter(entity -> Math.abs(entity.location.getX() - location.getX()) <= x
                && Math.abs(entity.location.getY() - location.getY()) <= y
                && Math.abs(entity.location.getZ() - location.getZ()) <= z)
            .collect(Collectors.toList());
    }

    public boolean isDead() {
        return dead;
    }

    // Убивает сущность, убирает её из мира и ссаживает седоков
    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
        passengers.forEach(passenger -> passenger.vehicle = null);
        passengers.clear();
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
}
