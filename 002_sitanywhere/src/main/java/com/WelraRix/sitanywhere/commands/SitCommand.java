package com.WelraRix.sitanywhere.commands;

import com.WelraRix.sitanywhere.SitAnywhere;
import com.WelraRix.sitanywhere.managers.PoseManager.PoseType;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;

/**
 * Обработчик команд плагина SitAnywhere
 */
public class SitCommand implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Проверяем что команда выполняется игроком
        if (!(sender instanceof Player)) {
            sender.sendMessage("Эта команда только для игроков!");
            return true;
        }
        
        Player player = (Player) sender;
        
        // Обработка команд
        switch (command.getName().toLowerCase()) {
            case "sit":
                handleSitCommand(player);
                break;
                
            case "lay":
                handleLayCommand(player);
                break;
                
            case "pose":
                handlePoseCommand(player, args);
                break;
                
            case "unsit":
                handleUnsitCommand(player);
                break;
            case "sithelp":
                handleHelpCommand(player);
                break;
        }
        
        return true;
    }
    private void handleHelpCommand(Player player) {
        player.sendMessage(ChatColor.GOLD + "=== SitAnywhere Помощь ===");
        player.sendMessage(ChatColor.YELLOW + "/sit " + ChatColor.WHITE + 
            "- Сесть на блок (прицельтесь на блок)");
        
        player.sendMessage(ChatColor.YELLOW + "/lay " + ChatColor.WHITE + 
            "- Лечь на блок");
        
        player.sendMessage(ChatColor.YELLOW + "/pose <sit|lay|lean|crawl> " + ChatColor.WHITE + 
            "- Принять позу");
        
        player.sendMessage(ChatColor.YELLOW + "/unsit " + ChatColor.WHITE + 
            "- Встать");
        
        player.sendMessage(ChatColor.YELLOW + "/sithelp " + ChatColor.WHITE + 
            "- Эта помощь");
        
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "Быстрое сидение: " + ChatColor.WHITE + 
            "Shift + ПКМ по блоку");
        
        player.sendMessage(ChatColor.GRAY + "Позы: " + ChatColor.WHITE + 
            "сидеть, лежать, облокачиваться, ползать");
    }
    /**
     * Обработка команды /sit
     * @param player игрок
     */
    private void handleSitCommand(Player player) {
        // Проверяем права
        if (!player.hasPermission("sitanywhere.use")) {
            player.sendMessage(ChatColor.RED + "Недостаточно прав!");
            return;
        }
        
        // Получаем блок, на который смотрит игрок
        RayTraceResult rayTrace = player.rayTraceBlocks(5.0);
        
        if (rayTrace == null || rayTrace.getHitBlock() == null) {
            player.sendMessage(ChatColor.RED + "Смотрите на блок чтобы сесть!");
            return;
        }
        
        // Получаем точную локацию блока
        Location sitLocation = rayTrace.getHitBlock().getLocation().add(0.5, 0.2, 0.5);
        
        // Создаем место для сидения
        boolean success = SitAnywhere.getInstance().getSeatManager()
            .createSeat(player, sitLocation, PoseType.SIT);
        
        if (success) {
            player.sendMessage(ChatColor.GREEN + "Вы сели на блок!");
        } else {
            player.sendMessage(ChatColor.RED + "Не удалось сесть! Возможно место занято.");
        }
    }
    
    /**
     * Обработка команды /lay
     * @param player игрок
     */
    private void handleLayCommand(Player player) {
        // Проверяем права
        if (!player.hasPermission("sitanywhere.use")) {
            player.sendMessage(ChatColor.RED + "Недостаточно прав!");
            return;
        }
        
        // Получаем блок, на который смотрит игрок
        RayTraceResult rayTrace = player.rayTraceBlocks(5.0);
        
        if (rayTrace == null || rayTrace.getHitBlock() == null) {
            player.sendMessage(ChatColor.RED + "Смотрите на блок чтобы лечь!");
            return;
        }
        
        // Получаем точную локацию блока
        Location layLocation = rayTrace.getHitBlock().getLocation().add(0.5, 0.3, 0.5);
        
        // Создаем место для лежания
        boolean success = SitAnywhere.getInstance().getSeatManager()
            .createSeat(player, layLocation, PoseType.LAY);
        
        if (success) {
            player.sendMessage(ChatColor.GREEN + "Вы легли на блок!");
        } else {
            player.sendMessage(ChatColor.RED + "Не удалось лечь! Возможно место занято.");
        }
    }
    
    /**
     * Обработка команды /pose
     * @param player игрок
     * @param args аргументы команды
     */
    private void handlePoseCommand(Player player, String[] args) {
        // Проверяем права
        if (!player.hasPermission("sitanywhere.use")) {
            player.sendMessage(ChatColor.RED + "Недостаточно прав!");
            return;
        }
        
        if (args.length == 0) {
            // Показываем список доступных поз
            player.sendMessage(ChatColor.GOLD + "=== Доступные позы ===");
            player.sendMessage(ChatColor.YELLOW + "/pose sit " + ChatColor.WHITE + "- Сесть");
            player.sendMessage(ChatColor.YELLOW + "/pose lay " + ChatColor.WHITE + "- Лечь");
            player.sendMessage(ChatColor.YELLOW + "/pose lean " + ChatColor.WHITE + "- Облокотиться");
            player.sendMessage(ChatColor.YELLOW + "/pose crawl " + ChatColor.WHITE + "- Ползать");
            return;
        }
        
        // Определяем тип позы
        PoseType poseType;
        switch (args[0].toLowerCase()) {
            case "sit":
                poseType = PoseType.SIT;
                break;
            case "lay":
                poseType = PoseType.LAY;
                break;
            case "lean":
                poseType = PoseType.LEAN;
                break;
            case "crawl":
                poseType = PoseType.CRAWL;
                break;
            default:
                player.sendMessage(ChatColor.RED + "Неизвестная поза! Используйте: sit, lay, lean, crawl");
                return;
        }
        
        // Получаем блок, на который смотрит игрок
        RayTraceResult rayTrace = player.rayTraceBlocks(5.0);
        
        if (rayTrace == null || rayTrace.getHitBlock() == null) {
            player.sendMessage(ChatColor.RED + "Смотрите на блок чтобы принять позу!");
            return;
        }
        
        // Получаем точную локацию блока
        Location poseLocation = rayTrace.getHitBlock().getLocation().add(0.5, 0.2, 0.5);
        
        // Создаем место для позы
        boolean success = SitAnywhere.getInstance().getSeatManager()
            .createSeat(player, poseLocation, poseType);
        
        if (success) {
            player.sendMessage(ChatColor.GREEN + "Вы приняли позу: " + args[0]);
        } else {
            player.sendMessage(ChatColor.RED + "Не удалось принять позу!");
        }
    }
    
    /**
     * Обработка команды /unsit
     * @param player игрок
     */
    private void handleUnsitCommand(Player player) {
        // Убираем игрока с места
        boolean success = SitAnywhere.getInstance().getSeatManager().removeSeat(player);
        
        if (success) {
            player.sendMessage(ChatColor.GREEN + "Вы встали!");
        } else {
            player.sendMessage(ChatColor.YELLOW + "Вы не сидите.");
        }
    }
}
