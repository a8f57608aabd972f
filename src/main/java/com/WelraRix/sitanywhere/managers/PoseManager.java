/*
 * Spawns an invisible, invulnerable, gravity-free marker armor stand at a given location, poses
 * its limbs for one of four pose types, lowers it by a configurable height and seats the player on
 * it as a passenger. createPose does the shared setup, then hands off to a per-type setup method
 * that sets limb angles and teleports the stand downward. For sit and lay, the config offset is
 * further adjusted by the material name of the block at the target location. removePose and
 * isInPose find a player's stand through nearby entities or the player's vehicle rather than a
 * stored reference, so the class keeps no state beyond the plugin used for config reads.
 */
package com.WelraRix.sitanywhere.managers;

import com.WelraRix.sitanywhere.objects.SitAnywhere;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.util.EulerAngle;

public class PoseManager {
    
    /**
     * Source of the "heights.*" configuration; each setup method reads it at call time, so a
     * config reload takes effect on the next pose created.
     */
    private final SitAnywhere plugin;
    
    /**
     * Selects which setup method createPose runs; each constant is handled by exactly one case of
     * its switch.
     */
    public enum PoseType {
        SIT, LAY, LEAN, CRAWL
    }
    
    public PoseManager(SitAnywhere plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Falls back to the static plugin instance, which is only set once the plugin's onEnable has
     * run; constructing earlier leaves plugin null and the first config read throws a
     * NullPointerException.
     */
    public PoseManager() {
        this(SitAnywhere.getInstance());
    }
    
    public ArmorStand createPose(Player player, PoseType poseType, Location location) {
        // The spawn uses a copy, while the setup methods still receive the original location for
        // their block lookups.
        Location poseLocation = location.clone();
        
        // spawn adds the stand to the world immediately, so it briefly stands at the unadjusted
        // position until the setup method teleports it.
        ArmorStand armorStand = player.getWorld().spawn(poseLocation, ArmorStand.class);
        armorStand.setVisible(false);
        armorStand.setGravity(false);
        armorStand.setInvulnerable(true);
        // Marker mode gives the stand no usable hitbox, so it neither blocks movement nor can be
        // clicked or struck.
        armorStand.setMarker(true);
        armorStand.setSmall(false);
        // Every stand spawned here gets the same custom name, which the next line keeps hidden.
        armorStand.setCustomName("SIT_POSE");
        armorStand.setCustomNameVisible(false);
        armorStand.setArms(false);
        armorStand.setBasePlate(false);
        
        // Настраиваем позу в зависимости от типа
        switch (poseType) {
            case SIT:
                setupSitPose(armorStand, player, location);
                break;
            case LAY:
                setupLayPose(armorStand, player, location);
                break;
            case LEAN:
                setupLeanPose(armorStand, player, location);
                break;
            case CRAWL:
                setupCrawlPose(armorStand, player, location);
                break;
        }
        
        // The passenger is added last, after the setup method's teleport, so the player mounts the
        // stand at its final lowered position.
        armorStand.addPassenger(player);
        return armorStand;
    }
    
    private void setupSitPose(ArmorStand armorStand, Player player, Location location) {
        // Устанавливаем базовые углы для реалистичного сидения
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-85), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-85), 0, 0));
        // Euler angles are in radians; -90 degrees about the X axis swings each leg forward, level
        // with the hips.
        armorStand.setLeftLegPose(new EulerAngle(Math.toRadians(-90), 0, 0));
        armorStand.setRightLegPose(new EulerAngle(Math.toRadians(-90), 0, 0));
        
        // Настраиваем руки для естественного положения
        armorStand.setLeftArmPose(new EulerAngle(Math.toRadians(-80), 0, Math.toRadians(-10)));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-80), 0, Math.toRadians(10)));
        
        // Регулируем позицию
        Location loc = armorStand.getLocation();
        
        // Используем глобальную высоту из конфига
        double defaultHeight = plugin.getConfig().getDouble("heights.sit", -0.4);
        // Example: with the default -0.4 and a stairs block at the target location, getSitHeight
        // returns -0.4 + 0.3 = -0.1, so the stand drops only a tenth of a block.
        double yOffset = getSitHeight(location, defaultHeight);
        
        // getLocation returns a fresh Location, so changing loc does not move the stand until the
        // teleport below.
        loc.add(0, yOffset, 0);
        armorStand.teleport(loc);
    }
    
    private void setupLayPose(ArmorStand armorStand, Player player, Location location) {
        // Лежа - полный поворот
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setLeftLegPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setRightLegPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setLeftArmPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-180), 0, 0));
        
        Location loc = armorStand.getLocation();
        
        // Используем глобальную высоту из конфига
        double defaultHeight = plugin.getConfig().getDouble("heights.lay", -0.8);
        double yOffset = getLayHeight(location, defaultHeight);
        
        loc.add(0, yOffset, 0);
        // Turns the stand to face away from the player's current yaw; for example, a player at yaw
        // 90 gives a stand yaw of 270.
        loc.setYaw(player.getLocation().getYaw() + 180);
        armorStand.teleport(loc);
    }
    
    private void setupLeanPose(ArmorStand armorStand, Player player, Location location) {
        // Прислоняясь к стене
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-15), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-15), 0, 0));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-90), Math.toRadians(20), 0));
        armorStand.setLeftArmPose(new EulerAngle(Math.toRadians(-45), 0, 0));
        
        Location loc = armorStand.getLocation();
        
        // Используем глобальную высоту из конфига
        double yOffset = plugin.getConfig().getDouble("heights.lean", -0.5);
        loc.add(0, yOffset, 0);
        armorStand.teleport(loc);
    }
    
    private void setupCrawlPose(ArmorStand armorStand, Player player, Location location) {
        // Ползком - тело наклонено вперёд
        armorStand.setBodyPose(new EulerAngle(Math.toRadians(-120), 0, 0));
        armorStand.setHeadPose(new EulerAngle(Math.toRadians(-120), 0, 0));
        armorStand.setLeftArmPose(new EulerAngle(Math.toRadians(-100), 0, Math.toRadians(-15)));
        armorStand.setRightArmPose(new EulerAngle(Math.toRadians(-100), 0, Math.toRadians(15)));
        armorStand.setLeftLegPose(new EulerAngle(Math.toRadians(-100), 0, Math.toRadians(-10)));
        armorStand.setRightLegPose(new EulerAngle(Math.toRadians(-100), 0, Math.toRadians(10)));
        
        Location loc = armorStand.getLocation();
        
        // Используем глобальную высоту из конфига
        double yOffset = plugin.getConfig().getDouble("heights.crawl", -0.5);
        loc.add(0, yOffset, 0);
        armorStand.teleport(loc);
    }
    
    // Методы для расчета высоты в зависимости от блока
    private double getSitHeight(Location location, double defaultHeight) {
        // The material name is matched by substring, so every variant whose name contains the
        // token matches, such as any kind of stairs or carpet.
        String blockName = location.getBlock().getType().toString();
        
        // Checks run in order and the first match wins, so a name containing both STAIRS and BED
        // gets the stairs offset.
        if (blockName.contains("STAIRS") || blockName.contains("STEP")) {
            return defaultHeight + 0.3;
        } else if (blockName.contains("CARPET")) {
            return defaultHeight + 0.2;
        } else if (blockName.contains("BED")) {
            return defaultHeight + 0.2;
        }
        
        return defaultHeight;
    }
    
    /**
     * Uses the same matching as getSitHeight, but with the bonuses swapped: +0.2 for stairs or
     * step and +0.3 for carpet or bed. For example, the default -0.8 on a carpet becomes -0.5.
     */
    private double getLayHeight(Location location, double defaultHeight) {
        String blockName = location.getBlock().getType().toString();
        
        if (blockName.contains("STAIRS") || blockName.contains("STEP")) {
            return defaultHeight + 0.2;
        } else if (blockName.contains("CARPET")) {
            return defaultHeight + 0.3;
        } else if (blockName.contains("BED")) {
            return defaultHeight + 0.3;
        }
        
        return defaultHeight;
    }
    
    /**
     * Searches 2 blocks along each axis and removes every armor stand carrying this player,
     * without checking the custom name; SeatManager's maps are not touched here.
     */
    public void removePose(Player player) {
        // Удаляем ArmorStand, если игрок в позе
        player.getNearbyEntities(2, 2, 2).stream()
            .filter(entity -> entity instanceof ArmorStand)
            .filter(entity -> entity.getPassengers().contains(player))
            .forEach(entity -> entity.remove());
    }
    
    public boolean isInPose(Player player) {
        // Any armor stand the player rides counts, not only ones spawned by createPose.
        return player.getVehicle() instanceof ArmorStand;
    }
    
    public String getPoseInfo(Player player) {
        if (isInPose(player)) {
            return "Игрок в позе";
        }
        return "Игрок не в позе";
    }
}
