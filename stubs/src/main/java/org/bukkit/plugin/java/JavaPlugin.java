/* Stand-in for the Bukkit 1.12.2 API, not the real Bukkit: only the members TradeMod calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the stand-in server once it has loaded the plug-in, as Bukkit's plug-in loader does. */
	public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public final Server getServer() {
		return server;
	}

	public Logger getLogger() {
		// Bukkit gives each plug-in one logger that prefixes its name; this stub takes a logger
		// named after the class.
		return Logger.getLogger(getClass().getSimpleName());
	}

	protected final ClassLoader getClassLoader() {
		return getClass().getClassLoader();
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			Map<String, Object> values = file.exists() ? load(new FileInputStream(file)) : new HashMap<String, Object>();
			// Nested YAML stays as SnakeYAML maps rather than Bukkit configuration sections.
			config = new FileConfiguration(values, load(getClassLoader().getResourceAsStream("config.yml"))) {
			};
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> load(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<String, Object> values = new Yaml().load(stream);
			return values != null ? values : new HashMap<String, Object>();
		}
	}
}
