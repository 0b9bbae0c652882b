/* Stand-in for a Minecraft server (not CraftBukkit): loads plug-in jars, then plays players from console lines. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/** The server, its plug-in manager and its console. */
public class StandInServer implements Server, PluginManager, CommandSender {
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, String> permissionDefaults = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		HandlerList.LISTENERS.clear();
		BukkitRunnable.NEXT_TICK.clear();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;)
			server.run(line);
	}

	/** Loads a plug-in from its jar through its plugin.yml, gives it plugins/NAME/ as its data folder and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
			// the plug-in's own classes and resources come from its jar, as on a server whose class path doesn't hold them
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				Class<?> c = findLoadedClass(name);
				try {
					return c != null ? c : findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}

			@Override
			public URL getResource(String name) {
				URL url = findResource(name);
				return url != null ? url : super.getResource(name);
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.getResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> pluginCommands = new HashMap<>();
		// A plugin.yml without a commands or a permissions section stops the load with a
		// NullPointerException here, while Bukkit treats both sections as optional.
		for (String command : ((Map<String, Object>) description.get("commands")).keySet())
			pluginCommands.put(command, new PluginCommand());
		commands.putAll(pluginCommands);
		for (Map.Entry<String, Map<String, Object>> e : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet())
			permissionDefaults.put(e.getKey(), String.valueOf(e.getValue().get("default")));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File("plugins", name), pluginCommands);
		plugin.onEnable();
		print("Enabled " + name + " " + description.get("version"));
	}

	/** Carries out one console line, then runs one tick. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		StandInPlayer player = players.get(words[0].toLowerCase());
		try {
			if (commands.containsKey(words[0].toLowerCase())) {
				dispatch(this, line);
			} else if (words[0].equals("join")) {
				players.put(words[1].toLowerCase(), new StandInPlayer(this, words[1], location(words, 2)));
			} else if (player == null) {
				print("No player " + words[0]);
			} else {
				act(player, words, line);
			}
		} catch (RuntimeException e) {
			fail(e);
		}
		List<Runnable> tasks = new ArrayList<>(BukkitRunnable.NEXT_TICK);
		BukkitRunnable.NEXT_TICK.clear();
		for (Runnable task : tasks) {
			try {
				task.run();
			} catch (RuntimeException e) {
				fail(e);
			}
		}
	}

	private void act(StandInPlayer player, String[] words, String line) {
		switch (words[1]) {
		case "give":
			player.give(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]), words.length > 4 ? Short.parseShort(words[4]) : 0));
			break;
		case "click":
			player.click(Integer.parseInt(words[2]), InventoryAction.valueOf(words[3].toUpperCase()));
			break;
		case "drag":
			Set<Integer> slots = new LinkedHashSet<>();
			for (int i = 2; i < words.length; i++)
				slots.add(Integer.parseInt(words[i]));
			player.drag(slots);
			break;
		case "close":
			player.closeInventory();
			break;
		case "move":
			player.location = location(words, 2); // a real server has moved the player when it calls the event
			callEvent(new PlayerMoveEvent(player));
			break;
		case "die":
			callEvent(new PlayerDeathEvent(player));
			player.closeInventory();
			break;
		case "quit":
			player.closeInventory();
			callEvent(new PlayerQuitEvent(player));
			players.remove(words[0].toLowerCase());
			break;
		case "inv":
			player.print();
			break;
		default:
			if (words[1].startsWith("/"))
				player.performCommand(line.substring(line.indexOf('/') + 1));
			else
				print("Unknown line: " + line);
		}
	}

	/** X Y Z and a world's name, "world" when none is given. */
	private Location location(String[] words, int from) {
		World world = worlds.computeIfAbsent(words.length > from + 3 ? words[from + 3] : "world", name -> new StandInWorld(this, name));
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		// The boolean from onCommand is dropped, so a false result brings no usage message, unlike
		// Bukkit's PluginCommand.
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/** Permissions come from the plugin.yml defaults; the undeclared ones are for operators only. */
	boolean hasPermission(String permission, boolean op) {
		String value = permissionDefaults.get(permission);
		// Only true, op and not op are read, so a default written as !op or admin, or one left out
		// (stored as "null"), is denied to all; Bukkit reads those spellings and gives a missing
		// default to operators.
		return value == null ? op : value.equals("true") || value.equals(op ? "op" : "not op");
	}

	/** Calls each listener's handlers of the event's type, on a copy of the list, as a listener may unregister itself meanwhile. */
	void callEvent(Object event) {
		for (Listener listener : new ArrayList<>(HandlerList.LISTENERS)) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in the order getMethods returns them, with no priorities, unlike
				// Bukkit, which orders them by EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						fail(e.getCause() != null ? e.getCause() : e);
					}
				}
			}
		}
	}

	void print(String text) {
		out.println(text);
	}

	private void fail(Throwable e) {
		print("error: " + e);
		e.printStackTrace();
	}

	static String uncoloured(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner and title are dropped; Bukkit keeps the owner as the inventory's holder and
		// shows the title on the window.
		return new StandInInventory(size);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.LISTENERS.add(listener);
	}

	public void sendMessage(String message) {
		print(uncoloured(message));
	}

	public boolean hasPermission(String permission) {
		return hasPermission(permission, true);
	}
}
