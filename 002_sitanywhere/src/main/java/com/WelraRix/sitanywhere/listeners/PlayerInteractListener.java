package com.WelraRix.sitanywhere.listeners;

import com.WelraRix.sitanywhere.SitAnywhere;
import com.WelraRix.sitanywhere.managers.PoseManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractListener implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }

        Player player = event.getPlayer();
        Block block = event.getClickedBlock();

        if (!player.isSneaking()) {
            return;
        }

        if (!player.hasPermission("sitanywhere.use")) {
            return;
        }

        event.setCancelled(true);

        if (SitAnywhere.getInstance().getSeatManager().isPlayerSitting(player)) {
            player.sendMessage(ChatColor.YELLOW + "Вы уже приняли позу! Используйте /unsit чтобы встать.");
            return;
        }

        Location sitLocation = block.getLocation().add(0.5, 0.2, 0.5);

        boolean success = SitAnywhere.getInstance().getSeatManager().createSeat(
                player,
                sitLocation,
                PoseManager.PoseType.SIT
        );

        if (success) {
            player.sendMessage(ChatColor.GREEN + "Вы сели на блок!");
        } else {
            player.sendMessage(ChatColor.RED + "Это место уже занято!");
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        SitAnywhere.getInstance().getSeatManager().removeSeat(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (SitAnywhere.getInstance().getSeatManager().isPlayerSitting(player)) {
            Location from = event.getFrom();
            Location to = event.getTo();

            // Only horizontal movement makes the player stand up
            if (to != null && (from.getX() != to.getX() || from.getZ() != to.getZ())) {
                SitAnywhere.getInstance().getSeatManager().removeSeat(player);
                player.sendMessage(ChatColor.YELLOW + "Вы встали из-за движения.");
            }
        }
    }
}
