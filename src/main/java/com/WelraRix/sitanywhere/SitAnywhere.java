package com.WelraRix.sitanywhere;

import com.WelraRix.sitanywhere.commands.SitCommand;
import com.WelraRix.sitanywhere.listeners.PlayerInteractListener;
import com.WelraRix.sitanywhere.managers.PoseManager;
import com.WelraRix.sitanywhere.managers.SeatManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Главный класс плагина SitAnywhere
 * 
 * Основные функции:
 * - Посадка на любой блок
 * - 4 типа поз: сидеть, лежать, облокачиваться, ползти
 * - Команды /sit, /lay, /pose, /unsit
 * - Shift+ПКМ для быстрого сидения
 * 
 * @version 1.0.0
 */
public class SitAnywhere extends JavaPlugin {
    
    // Синглтон экземпляр плагина для доступа из других классов
    private static SitAnywhere instance;
    
    // Менеджеры плагина
    private PoseManager poseManager;
    private SeatManager seatManager;
    
    @Override
    public void onEnable() {
        // Сохраняем ссылку на плагин
        instance = this;
        
        // Инициализируем менеджеры
        poseManager = new PoseManager();
        // If enabling throws before this assignment, Bukkit still calls onDisable, which is why
        // seatManager is null-checked there.
        seatManager = new SeatManager();
        
        // Регистрируем обработчики событий
        getServer().getPluginManager().registerEvents(new PlayerInteractListener(), this);
        
        // Регистрируем команды
        getCommand("sit").setExecutor(new SitCommand());
        // Each of sit, lay, pose and unsit gets its own SitCommand and must be declared in
        // plugin.yml, otherwise getCommand returns null and enabling fails here.
        getCommand("lay").setExecutor(new SitCommand());
        getCommand("pose").setExecutor(new SitCommand());
        getCommand("unsit").setExecutor(new SitCommand());
        
        getLogger().info("SitAnywhere включен! Версия 1.0.0");
    }
    
    @Override
    public void onDisable() {
        // При выключении плагина убираем всех игроков с мест
        if (seatManager != null) {
            seatManager.removeAllSeats();
        }
        
        getLogger().info("SitAnywhere выключен!");
    }
    
    /**
     * Получить экземпляр плагина
     * @return экземпляр плагина
     */
    public static SitAnywhere getInstance() {
        // Null until onEnable has run; it is not cleared in onDisable.
        return instance;
    }
    
    /**
     * Получить менеджер поз
     * @return менеджер поз
     */
    public PoseManager getPoseManager() {
        return poseManager;
    }
    
    /**
     * Получить менеджер мест
     * @return менеджер мест
     */
    public SeatManager getSeatManager() {
        // Null until onEnable has run.
        return seatManager;
    }
}
