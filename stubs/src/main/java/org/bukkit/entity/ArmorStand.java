// Заглушка (stand-in) для Bukkit server API: стойка для брони, хранит то, что задают её сеттеры.
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private boolean visible = true;
    private boolean gravity = true;
    private boolean invulnerable;
    private boolean marker;
    private boolean small;
    private boolean arms;
    private boolean basePlate = true;
    private String customName;
    private boolean customNameVisible;
    private EulerAngle bodyPose = new EulerAngle(0, 0, 0);
    private EulerAngle headPose = bodyPose;
    /**
     * All poses start at zero here, while a vanilla stand starts with its arms and legs slightly
     * bent.
     */
    private EulerAngle leftArmPose = bodyPose;
    private EulerAngle rightArmPose = bodyPose;
    private EulerAngle leftLegPose = bodyPose;
    private EulerAngle rightLegPose = bodyPose;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public void setArms(boolean arms) {
        this.arms = arms;
    }

    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public EulerAngle getBodyPose() {
        return bodyPose;
    }

    public void setBodyPose(EulerAngle bodyPose) {
        this.bodyPose = bodyPose;
    }

    public void setHeadPose(EulerAngle headPose) {
        this.headPose = headPose;
    }

    public void setLeftArmPose(EulerAngle leftArmPose) {
        this.leftArmPose = leftArmPose;
    }

    public void setRightArmPose(EulerAngle rightArmPose) {
        this.rightArmPose = rightArmPose;
    }

    public void setLeftLegPose(EulerAngle leftLegPose) {
        this.leftLegPose = leftLegPose;
    }

    public void setRightLegPose(EulerAngle rightLegPose) {
        this.rightLegPose = rightLegPose;
    }
}
