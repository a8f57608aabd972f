/*
 * Plugin entry point that builds the pose and seat managers, prepares the configuration, binds the
 * commands and the interact listener, and logs startup details. onEnable sets the static instance
 * first, so the managers' no-argument constructors and any code calling getInstance see the
 * running plugin. The configuration is written from defaults if absent and then migrated by
 * updateConfig before settings are logged. logLoadedSettings reports the resulting heights,
 * feature flags and message state, and reloadPlugin reuses it after a reload. On shutdown, the
 * seat manager removes the armor stand of every tracked seat.
 */
package com.WelraRix.sitanywhere.objects;

import com.WelraRix.sitanywhere.commands.SitCommand;
import com.WelraRix.sitanywhere.commands.VersionCommand;
import com.WelraRix.sitanywhere.listeners.PlayerInteractListener;
import com.WelraRix.sitanywhere.managers.PoseManager;
import com.WelraRix.sitanywhere.managers.SeatManager;

import org.bukkit.plugin.java.JavaPlugin;

public class SitAnywhere extends JavaPlugin {
    
    /**
     * Set in onEnable and not cleared in this class, so it is null until the plugin is enabled.
     */
    private static SitAnywhere instance;
    private SeatManager seatManager;
    private PoseManager poseManager;
    /**
     * Appears in the startup and shutdown log lines and is exposed through getPluginVersion.
     */
    private final String PLUGIN_VERSION = "1.0.1";
    /**
     * The value updateConfig compares against and writes back into config-version after a
     * migration.
     */
    private final String CONFIG_VERSION = "1.0";
    
    @Override
    public void onEnable() {
        instance = this;
        
        // Инициализация менеджеров
        poseManager = new PoseManager(this); // Сначала PoseManager
        // Neither constructor reads configuration, so creating the managers before
        // saveDefaultConfig is harmless.
        seatManager = new SeatManager(this); // Потом SeatManager
        
        // Загрузка конфигурации
        saveDefaultConfig();
        // saveDefaultConfig writes config.yml only if it does not exist yet, so updateConfig sees
        // either the user's file or freshly written defaults.
        updateConfig();
        
        // Регистрация команд
        getCommand("sit").setExecutor(new SitCommand(this));
        getCommand("lay").setExecutor(new SitCommand(this));
        getCommand("crawl").setExecutor(new SitCommand(this));
        getCommand("sitversion").setExecutor(new VersionCommand(this));
        getCommand("pose").setExecutor(new SitCommand(this));
        getCommand("unsit").setExecutor(new SitCommand(this));
        getCommand("sithelp").setExecutor(new SitCommand(this));
        
        // Регистрация слушателей
        getServer().getPluginManager().registerEvents(new PlayerInteractListener(this), this);
        
        // Вывод информации о запуске
        getLogger().info("=== SitAnywhere v" + PLUGIN_VERSION + " ===");
        getLogger().info("Автор: ExampleDev");
        getLogger().info("Реалистичные анимации: сидение, лежание, ползание");
        getLogger().info("Используйте /sitversion для информации");
        
        // Проверка совместимости версии Minecraft
        checkCompatibility();
        
        // Вывод загруженных настроек
        logLoadedSettings();
    }
    
    /**
     * Обновляет конфигурацию до актуальной версии
     */
    private void updateConfig() {
        // A missing config-version defaults to the current version, so files without the key count
        // as up to date and skip migration.
        String currentConfigVersion = getConfig().getString("config-version", "1.0");
        
        // Example: a file with config-version 0.9 differs from CONFIG_VERSION, so its four heights
        // are copied out, the file is reloaded, the heights and the new version are written back,
        // and the result is saved.
        if (!currentConfigVersion.equals(CONFIG_VERSION)) {
            getLogger().info("Обновление конфигурации до версии " + CONFIG_VERSION);
            
            // Сохраняем старые значения
            double oldSitHeight = getConfig().getDouble("heights.sit", -0.4);
            double oldLayHeight = getConfig().getDouble("heights.lay", -0.8);
            double oldCrawlHeight = getConfig().getDouble("heights.crawl", -0.5);
            double oldLeanHeight = getConfig().getDouble("heights.lean", -0.5);
            
            // Перезагружаем конфиг
            reloadConfig();
            
            // Восстанавливаем пользовательские значения
            getConfig().set("heights.sit", oldSitHeight);
            getConfig().set("heights.lay", oldLayHeight);
            getConfig().set("heights.crawl", oldCrawlHeight);
            getConfig().set("heights.lean", oldLeanHeight);
            
            // Устанавливаем версию конфига
            getConfig().set("config-version", CONFIG_VERSION);
            
            // Сохраняем изменения
            saveConfig();
            
            getLogger().info("Конфигурация успешно обновлена");
        }
    }
    
    /**
     * Проверяет совместимость версии Minecraft и Java
     */
    private void checkCompatibility() {
        // Compatibility is judged by a substring of the Bukkit version string; an unmatched
        // version only logs a warning and startup continues.
        String serverVersion = getServer().getBukkitVersion();
        getLogger().info("Версия сервера: " + serverVersion);
        
        // Проверяем, что версия Minecraft подходит
        if (serverVersion.contains("1.21")) {
            getLogger().info("✓ Совместимость с 1.21.x подтверждена");
        } else if (serverVersion.contains("1.20")) {
            getLogger().info("✓ Совместимость с 1.20.x подтверждена");
        } else {
            getLogger().warning("Версия сервера не тестировалась! Возможны проблемы.");
        }
        
        // Проверяем версию Java
        String javaVersion = System.getProperty("java.version");
        getLogger().info("Версия Java: " + javaVersion);
    }
    
    /**
     * Выводит загруженные настройки в лог
     */
    private void logLoadedSettings() {
        getLogger().info("Загруженные настройки:");
        
        // Высоты
        double sitHeight = getConfig().getDouble("heights.sit", -0.4);
        // These defaults match the ones PoseManager passes to getDouble, so the logged values are
        // what poses actually use when a key is absent.
        double layHeight = getConfig().getDouble("heights.lay", -0.8);
        double crawlHeight = getConfig().getDouble("heights.crawl", -0.5);
        double leanHeight = getConfig().getDouble("heights.lean", -0.5);
        
        getLogger().info("  Высоты: сидение=" + sitHeight + ", лежание=" + layHeight + 
                        ", ползание=" + crawlHeight + ", опора=" + leanHeight);
        
        // Функции
        boolean enableSit = getConfig().getBoolean("features.enable-sit", true);
        // The feature flags are only logged here; nothing in this class acts on them.
        boolean enableLay = getConfig().getBoolean("features.enable-lay", true);
        boolean enableCrawl = getConfig().getBoolean("features.enable-crawl", true);
        boolean rightClickSit = getConfig().getBoolean("features.right-click-sit", true);
        
        getLogger().info("  Функции: сидение=" + enableSit + ", лежание=" + enableLay + 
                        ", ползание=" + enableCrawl + ", ПКМ=" + rightClickSit);
        
        // Сообщения
        String sitMessage = getConfig().getString("messages.sit-enabled", "&aВы сели");
        // The same literal serves as both the fallback and the comparison value, so a missing key
        // counts as unchanged.
        String layMessage = getConfig().getString("messages.lay-enabled", "&aВы легли");
        
        // true, если хотя бы одно сообщение изменено
        getLogger().info("  Сообщения загружены: " + 
                        (!sitMessage.equals("&aВы сели") || !layMessage.equals("&aВы легли")));
    }
    
    /**
     * Returns null until onEnable has run.
     */
    public static SitAnywhere getInstance() {
        return instance;
    }
    
    public SeatManager getSeatManager() {
        return seatManager;
    }
    
    public PoseManager getPoseManager() {
        return poseManager;
    }
    
    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }
    
    /**
     * Перезагружает плагин
     */
    public void reloadPlugin() {
        // Only the configuration is re-read; managers, commands and existing seats stay as they
        // are, and PoseManager picks up new heights on its next config read.
        reloadConfig();
        getLogger().info("Конфигурация перезагружена");
        logLoadedSettings();
    }
    
    @Override
    public void onDisable() {
        // Удаление всех сидений при выключении плагина
        if (seatManager != null) {
            // The count is taken before removeAllSeats clears the maps, otherwise the log would
            // always report zero; the surrounding null check covers an enable that failed before
            // seatManager was assigned.
            int seatsCount = seatManager.getSeatCount();
            seatManager.removeAllSeats();
            getLogger().info("Удалено сидений: " + seatsCount);
        }
        
        getLogger().info("SitAnywhere v" + PLUGIN_VERSION + " отключен");
    }
}
