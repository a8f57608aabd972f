package com.WelraRix.sitanywhere.commands;

import com.WelraRix.sitanywhere.managers.PoseManager;
import com.WelraRix.sitanywhere.managers.SeatManager;
import com.WelraRix.sitanywhere.objects.SitAnywhere;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SitCommand implements CommandExecutor {
    private final SitAnywhere plugin;
    private final SeatManager seatManager;
    private final PoseManager poseManager;
    
    public SitCommand(SitAnywhere plugin) {
        this.plugin = plugin;
        this.seatManager = plugin.getSeatManager();
        this.poseManager = plugin.getPoseManager();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cЭта команда только для игроков!");
            return true;
        }
        
        Player player = (Player) sender;
        String commandName = cmd.getName().toLowerCase();
        
        // Команда версии
        if (commandName.equals("sitversion")) {
            return handleVersionCommand(player);
        }
        
        // Проверяем, включена ли функция (кроме команды версии)
        if (!plugin.getConfig().getBoolean("features.enable-" + commandName, true)) {
            player.sendMessage("§cЭта функция отключена на сервере");
            return true;
        }
        
        // Обрабатываем реалистичные команды
        switch (commandName) {
            case "sit":
                return handleSitCommand(player);
            case "lay":
                return handleLayCommand(player);
            case "crawl":
                return handleCrawlCommand(player);
            default:
                return handleSitCommand(player);
        }
    }
    
    private boolean handleVersionCommand(Player player) {
        String version = plugin.getPluginVersion();
        player.sendMessage("§6=== SitAnywhere v" + version + " ===");
        player.sendMessage("§7Автор: §fExampleAuthor");
        player.sendMessage("§7Команды: §f/sit, /lay, /crawl");
        return true;
    }
    
    private boolean handleSitCommand(Player player) {
        if (seatManager.isPlayerSitting(player)) {
            return handleStandUp(player);
        }
        
        // Проверяем, можно ли сесть в этом месте
        if (!canUsePose(player)) {
            player.sendMessage("§cЗдесь нельзя сесть!");
            return true;
        }
        
        // Получаем местоположение игрока
        Location targetLocation = getTargetLocation(player);
        boolean success = seatManager.createSeat(player, targetLocation, PoseManager.PoseType.SIT);
        
        if (success) {
            String message = plugin.getConfig().getString("messages.sit-enabled", "&aВы сели");
            player.sendMessage(message.replace('&', '§'));
        } else {
            player.sendMessage("§cНе удалось сесть! Возможно это место занято.");
        }
        
        return true;
    }
    
    private boolean handleLayCommand(Player player) {
        if (seatManager.isPlayerSitting(player)) {
            return handleStandUp(player);
        }
        
        // Проверяем, можно ли лечь в этом месте
        if (!canUsePose(player)) {
            player.sendMessage("§cЗдесь нельзя лечь!");
            return true;
        }
        
        // Получаем местоположение игрока
        Location targetLocation = getTargetLocation(player);
        boolean success = seatManager.createSeat(player, targetLocation, PoseManager.PoseType.LAY);
        
        if (success) {
            String message = plugin.getConfig().getString("messages.lay-enabled", "&aВы легли");
            player.sendMessage(message.replace('&', '§'));
        } else {
            player.sendMessage("§cНе удалось лечь! Возможно это место занято.");
        }
        
        return true;
    }
    
    private boolean handleCrawlCommand(Player player) {
        if (seatManager.isPlayerSitting(player)) {
            return handleStandUp(player);
        }
        
        // Проверяем, можно ли ползать в этом месте
        if (!canUsePose(player)) {
            player.sendMessage("§cЗдесь нельзя ползать!");
            return true;
        }
        
        Location targetLocation = player.getLocation();
        boolean success = seatManager.createSeat(player, targetLocation, PoseManager.PoseType.CRAWL);
        
        if (success) {
            String message = plugin.getConfig().getString("messages.crawl-enabled", "&aВы начали ползать");
            player.sendMessage(message.replace('&', '§'));
        } else {
            player.sendMessage("§cНе удалось начать ползать!");
        }
        
        return true;
    }
    
    private boolean handleStandUp(Player player) {
        boolean success = seatManager.removeSeat(player);
        
        if (success) {
            String message = plugin.getConfig().getString("messages.stand-up", "&aВы встали");
            player.sendMessage(message.replace('&', '§'));
        } else {
            player.sendMessage("§cНе удалось встать!");
        }
        
        return true;
    }
    
    private Location getTargetLocation(Player player) {
        // Используем точное местоположение игрока
        return player.getLocation();
    }
    
    private boolean canUsePose(Player player) {
        // Проверяем, можно ли использовать позы в текущей локации
        Location location = player.getLocation();
        
        // Проверяем, что игрок не в воде/лаве
        if (location.getBlock().isLiquid()) {
            return false;
        }
        
        // Проверяем, что игрок не летает
        if (player.isFlying()) {
            return false;
        }
        
        return true;
    }
}
