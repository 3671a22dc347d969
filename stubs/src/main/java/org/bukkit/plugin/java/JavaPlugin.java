// Stand-in for Bukkit's JavaPlugin: the base of a plugin's main class, with its server and settings.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	// Set by Server.loadPlugin.
	public Server server;
	public File dataFolder;
	FileConfiguration config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), ((URLClassLoader) getClass().getClassLoader()).findResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
