// Заглушка (stand-in) для Bukkit server API: игрок, его сообщения, права и взгляд.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.RayTraceResult;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;
    private final List<String> messages = new ArrayList<>();
    private boolean sneaking;
    private boolean flying;

    public Player(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    // Изменяемый набор прав игрока
    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean hasPermission(String permission) {
        // Only exact entries count: no operator status or plugin.yml defaults as in Bukkit.
        return permissions.contains(permission);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    // Идёт от глаз по направлению взгляда до первого блока, который не воздух
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        // Eyes stay 1.62 above the feet even while sneaking, unlike Bukkit.
        Location eyes = getLocation().add(0, 1.62, 0);
        double yaw = Math.toRadians(eyes.getYaw());
        double pitch = Math.toRadians(eyes.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        for (double distance = 0; distance <= maxDistance; distance += 0.05) {
            Block block = eyes.clone().add(dx * distance, dy * distance, dz * distance).getBlock();
            // Water and lava stop the ray here, while Bukkit's rayTraceBlocks(double) passes
            // through fluids.
            if (block.getType() != Material.AIR) {
                return new RayTraceResult(block);
            }
        }
        return null;
    }
}
