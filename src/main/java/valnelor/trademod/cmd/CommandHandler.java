/*
 * Routes /tm subcommands to TradeCommand objects found by scanning the plugin's own jar when the
 * handler is built. onCommand treats args[0] as the subcommand and checks argument count,
 * patterns, permission and player-only in that order. It runs execute only if every check passes,
 * and otherwise sends the matching Message error.
 */
package valnelor.trademod.cmd;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import valnelor.trademod.Message;
import valnelor.trademod.TradeMod;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {
	
	private String jarPath;
	
	/**
	 * Keyed by each command's alias array; arrays hash by identity, so lookups go through
	 * getCommand's linear scan.
	 */
	private HashMap<String[], TradeCommand> commands;
	
	private final TradeMod plugin;
	private final ClassLoader classLoader;
	
	public CommandHandler(TradeMod plugin, ClassLoader classLoader) {
		this.plugin = plugin;
		commands = new HashMap<>();
		this.classLoader = classLoader;
		try {
			// The caught errors are logged rather than rethrown, and the map keeps whatever
			// commands were added before the failure.
			File jarFile = new File(TradeMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			jarPath = jarFile.getPath();
			loadCommands();
		} catch(ClassNotFoundException | InstantiationException | IllegalAccessException | IOException e) {
			plugin.getLogger().severe("A severe error has occurred with loading commands. Error: " + e.getMessage());
		} catch(URISyntaxException | IllegalArgumentException e) {
			plugin.getLogger().severe("Unable to locate plugin location. Error: " + e.getMessage());
		}
	}
	
	private void loadCommands() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		JarFile jarFile = null;
		
		try {
			jarFile = new JarFile(jarPath);
			Enumeration<JarEntry> e = jarFile.entries();
			while(e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				
				// Any class file whose path contains "commands" is taken as a command:
				// "a/commands/Foo.class" loses its 6-character ".class" suffix and becomes
				// "a.commands.Foo".
				if(je.getName().endsWith(".class") && je.getName().contains("commands")) {
					String className = je.getName().substring(0, je.getName().length() - 6).replace('/', '.');
					Class<?> c = classLoader.loadClass(className);
					// Each such class needs an accessible no-argument constructor and must extend
					// TradeCommand.
					TradeCommand command = (TradeCommand) c.newInstance();
					commands.put(command.getAliases(), command);
				}
			}
			
		} finally {
			if(jarFile != null) {
				jarFile.close();
			}
		}
	}
	
	public TradeCommand getCommand(String cmd) {
		for(Map.Entry<String[], TradeCommand> e : commands.entrySet()) {
			for(String cmdId : e.getKey()) {
				// Case-insensitive match on any alias; null is returned when no command has it.
				if(cmdId.equalsIgnoreCase(cmd)) {
					return e.getValue();
				}
			}
		}
		return null;
	}
	
	private boolean validateArguments(String[] args, String[] patterns) {
		if(patterns != null) {
			// args[i] is matched against patterns[i-1] and must match as a whole, so patterns
			// needs at least as many entries as the command's argument count.
			for(int i = 1; i < args.length; i++) {
				Pattern pat = Pattern.compile(patterns[i-1]);
				if(!pat.matcher(args[i]).matches())
					return false;
			}
			return true;
		}
		else return true;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		if(args.length > 0) {
			TradeCommand command = getCommand(args[0]);
			if(command != null) {
				// The count excludes the subcommand: "/tm request Steve" gives two args and passes
				// when getNumOfArgs is 1.
				if(args.length-1 == command.getNumOfArgs()) {
					if(validateArguments(args, command.getArgumentPatterns())) {
						if(sender.hasPermission(command.getPermission())) {
							if(!command.isPlayerOnly() || (command.isPlayerOnly() && sender instanceof Player)) {
								command.execute(plugin, sender, args);
								return true;
							} else {
								Message.ERR_COMMAND_PLAYER_ONLY.send(sender);
							}
						} else {
							Message.ERR_COMMAND_NO_PERMISSION.send(sender);
						}
					} else {
						Message.ERR_INVALID_ARGUMENT_PATTERN.send(sender, command.getUsage());
					}
				} else {
					Message.ERR_INVALID_ARGUMENT_NUMBER.send(sender, command.getUsage());
				}
			} else {
				Message.ERR_INVALID_COMMAND.send(sender);
			}
		} else {
			Message.ERR_INVALID_COMMAND.send(sender);
		}
		// Returning false lets Bukkit also show the usage text from plugin.yml.
		return false;
	}
}
