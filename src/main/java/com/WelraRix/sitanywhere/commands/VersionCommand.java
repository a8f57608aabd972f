/*
 * Prints the plugin, server and Java versions to any sender. Players also see their block
 * coordinates. It always returns true, so Bukkit never shows the usage text.
 */
package com.WelraRix.sitanywhere.commands;

import com.WelraRix.sitanywhere.objects.SitAnywhere;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VersionCommand implements CommandExecutor {
    private final SitAnywhere plugin;
    
    public VersionCommand(SitAnywhere plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String version = plugin.getPluginVersion();
        
        sender.sendMessage("§6=== SitAnywhere v" + version + " ===");
        sender.sendMessage("§7Автор: §fExampleAuthor");
        sender.sendMessage("§7Версия сервера: §f" + plugin.getServer().getBukkitVersion());
        // The version of the JVM the server is running on.
        sender.sendMessage("§7Java: §f" + System.getProperty("java.version"));
        sender.sendMessage("§7Реалистичные позы: §fсидение, лежание, ползание");
        sender.sendMessage("§7Команды: §f/sit, /lay, /crawl");
        
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // getBlockX/Y/Z round down to whole block positions, so x = -0.5 prints as -1.
            sender.sendMessage("§7Ваше местоположение: §f" + 
                player.getLocation().getBlockX() + ", " + 
                player.getLocation().getBlockY() + ", " + 
                player.getLocation().getBlockZ());
        }
        
        return true;
    }
}
