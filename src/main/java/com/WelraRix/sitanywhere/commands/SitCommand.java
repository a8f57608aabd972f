/*
 * Runs the sit-family commands for players. onCommand lowercases the registered command name and
 * answers the version command at once. For every other command it checks a per-command config
 * toggle, then hands off to a handler. The sit, lay and crawl handlers act as toggles: if
 * SeatManager reports the player seated they remove the seat, otherwise they check the player's
 * spot and ask SeatManager for a seat of the matching PoseType at the player's own position. The
 * pose command instead places the seat on the block the player is looking at.
 */
package com.WelraRix.sitanywhere.commands;

import com.WelraRix.sitanywhere.managers.PoseManager;
import com.WelraRix.sitanywhere.managers.PoseManager.PoseType;
import com.WelraRix.sitanywhere.managers.SeatManager;
import com.WelraRix.sitanywhere.objects.SitAnywhere;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;

public class SitCommand implements CommandExecutor {
    private final SitAnywhere plugin;
    private final SeatManager seatManager;
    private final PoseManager poseManager;
    
    public SitCommand(SitAnywhere plugin) {
        this.plugin = plugin;
        this.seatManager = plugin.getSeatManager();
        this.poseManager = plugin.getPoseManager();
    }
    
    /**
     * Takes the plugin from the static SitAnywhere.getInstance(); the delegated constructor reads
     * its managers at once, so that instance must already be set up.
     */
    public SitCommand() {
        this(SitAnywhere.getInstance());
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command blocks get an error. Returning true keeps Bukkit from also printing
        // the usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cЭта команда только для игроков!");
            return true;
        }
        
        Player player = (Player) sender;
        // The registered command name picks the branch, not the typed label, so every alias of a
        // command reaches the same handler.
        String commandName = cmd.getName().toLowerCase();
        
        // Команда версии
        if (commandName.equals("sitversion")) {
            // Handled before the feature toggle, so this command cannot be switched off through
            // config.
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
            case "pose":
                handlePoseCommand(player, args);
                break;
                
            case "unsit":
                handleUnsitCommand(player);
                break;
            case "sithelp":
                handleHelpCommand(player);
                break;
            // Any other command name routed to this executor acts like /sit, after passing its own
            // features.enable-<name> check.
            default:
                return handleSitCommand(player);
        }
        
        // The pose, unsit and help handlers return nothing, so their cases end here with true.
        return true;
    }
    
    private boolean handleVersionCommand(Player player) {
        String version = plugin.getPluginVersion();
        player.sendMessage("§6=== SitAnywhere v" + version + " ===");
        player.sendMessage("§7Автор: §fExampleAuthor");
        player.sendMessage("§7Команды: §f/sit, /lay, /crawl");
        return true;
    }
    
    private boolean handleSitCommand(Player player) {
        // While seated, any of sit, lay or crawl stands the player up, whatever pose is active.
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
        // The seat goes at the player's exact current position. A false result is reported as the
        // spot being taken.
        boolean success = seatManager.createSeat(player, targetLocation, PoseManager.PoseType.SIT);
        
        if (success) {
            String message = plugin.getConfig().getString("messages.sit-enabled", "&aВы сели");
            // Every '&' becomes a section sign, so "&aВы сели" turns into a green "Вы сели"; an
            // ampersand in plain text is converted too.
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
        
        // Uses player.getLocation() directly, which is the same value getTargetLocation returns.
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
        // A false result from removeSeat is reported as a failed stand-up.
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
     * Обработка команды /pose
     * @param player игрок
     * @param args аргументы команды
     */
    private void handlePoseCommand(Player player, String[] args) {
        // Проверяем права
        if (!player.hasPermission("sitanywhere.use")) {
            // Of the handlers here, only /pose checks the sitanywhere.use permission.
            player.sendMessage(ChatColor.RED + "Недостаточно прав!");
            return;
        }
        
        // With no argument the player only gets the list of poses; no seat changes.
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
        // The first argument is matched case-insensitively and any later arguments are ignored. An
        // unknown name is rejected before any ray trace.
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
        
        // rayTraceBlocks gives null when no block lies within 5 blocks of the player's eyes.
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
            // Echoes the argument exactly as typed, keeping its case.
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
            // A false result from removeSeat is taken to mean the player had no seat.
            player.sendMessage(ChatColor.YELLOW + "Вы не сидите.");
        }
    }
}
