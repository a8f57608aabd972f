package com.WelraRix.sitanywhere.managers;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.util.EulerAngle;

public class PoseManager {

    public enum PoseType {
        SIT,
        LAY,
        LEAN,
        CRAWL
    }

    public ArmorStand createPose(Player player, PoseType poseType, Location location) {
        Location poseLocation = location.clone();

        ArmorStand armorStand = (ArmorStand) player.getWorld().spawn(poseLocation, ArmorStand.class);
        armorStand.setVisible(false);
        armorStand.setGravity(false);
        armorStand.setInvulnerable(true);
        armorStand.setMarker(true);
        armorStand.setSmall(true);
        armorStand.setCustomName("SIT_POSE");
        armorStand.setCustomNameVisible(false);

        switch (poseType) {
            case SIT:
                setupSitPose(armorStand, player);
                break;
            case LAY:
                setupLayPose(armorStand, player);
                break;
            case LEAN:
                setupLeanPose(armorStand, player);
                break;
            case CRAWL:
                setupCrawlPose(armorStand, player);
                break;
        }

        armorStand.addPassenger(player);

        return armorStand;
    }

    private void setupSitPose(ArmorStand armorStand, Player player) {
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-90), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-90), 0, 0));

        Location loc = armorStand.getLocation();
        loc.add(0, -0.5, 0);
        armorStand.teleport(loc);
    }

    private void setupLayPose(ArmorStand armorStand, Player player) {
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-180), 0, 0));

        Location loc = armorStand.getLocation();
        loc.add(0, -1.2, 0);
        armorStand.teleport(loc);
    }

    private void setupLeanPose(ArmorStand armorStand, Player player) {
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-20), 0, 0));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-90), 0, 0));

        Location loc = armorStand.getLocation();
        loc.add(0, -1.5, 0);
        armorStand.teleport(loc);
    }

    private void setupCrawlPose(ArmorStand armorStand, Player player) {
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-135), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-135), 0, 0));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-90), 0, Math.toRadians(45)));
        armorStand.setLeftArmPose(new EulerAngle(Math.toRadians(-90), 0, Math.toRadians(-45)));

        Location loc = armorStand.getLocation();
        loc.add(0, -1.0, 0);
        armorStand.teleport(loc);
    }

    public void removePose(Player player) {
        player.getNearbyEntities(2, 2, 2).stream()
                .filter(entity -> entity instanceof ArmorStand)
                .filter(entity -> entity.getPassengers().contains(player))
                .forEach(entity -> entity.remove());
    }

    public boolean isInPose(Player player) {
        return player.getVehicle() instanceof ArmorStand;
    }
}
