// Заглушка (stand-in) для Bukkit server API: команда из plugin.yml, выполняется своим исполнителем.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit's PluginCommand, no permission test and no usage message on false.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
