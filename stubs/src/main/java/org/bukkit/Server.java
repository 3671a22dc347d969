// Stand-in for the Bukkit server: loads plugins from their plugin.yml and holds one world, the
// plugins' commands, the event manager and the tick clock.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final File pluginsFolder;
	final World world = new World();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<Command, JavaPlugin> commands = new HashMap<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public JavaPlugin loadPlugin(File jarOrFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jarOrFolder.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		// Only command names are taken; plugin.yml aliases, which Bukkit also registers, are
		// ignored here.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(new Command(name), plugin);
		}
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (Map.Entry<Command, JavaPlugin> command : commands.entrySet()) {
			if (command.getKey().getName().equalsIgnoreCase(words[0])) {
				// A false result is just returned, where Bukkit would send the sender the
				// command's usage text from plugin.yml.
				return command.getValue().onCommand(sender, command.getKey(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return false;
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
