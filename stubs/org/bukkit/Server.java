// Stand-in for a Minecraft server running Bukkit (not the game): loads the plug-in that plugin.yml
// names and runs lines from standard input for players and the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("console", true);
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(File pluginsFolder) throws ReflectiveOperationException {
		// Each new Server replaces the static one, whereas Bukkit refuses to set it a second time.
		// Tests that call start twice depend on this.
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(yml), new File(pluginsFolder, (String) yml.get("name")));
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, entry) -> {
			Command command = new Command(name, (String) entry.get("usage"));
			commands.put(name, command);
			((List<String>) entry.get("aliases")).forEach(alias -> commands.put(alias, command));
		});
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * This lookup matches case exactly, unlike Bukkit, where getPlayerExact ignores case.
	 */
	public Player getPlayerExact(String name) {
		return world.getPlayers().stream().filter(player -> player.name.equals(name)).findFirst().orElse(null);
	}

	// An exact name, in any case, wins alone; else every player whose name holds the text.
	public List<Player> matchPlayer(String text) {
		List<Player> matches = new ArrayList<>();
		for(Player player : world.getPlayers()) {
			if(player.name.equalsIgnoreCase(text)) {
				return List.of(player);
			}
			if(player.name.toLowerCase().contains(text.toLowerCase())) {
				matches.add(player);
			}
		}
		return matches;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		// An unknown command only gives false here, while Bukkit also tells the sender that the
		// command is unknown.
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Runs one input line; false when it is not understood.
	public boolean run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		Player player = getPlayerExact(words[0]);
		CommandSender sender = words[0].equals("console") ? console : player;
		String rest = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
		if(words[0].equals("join") && words.length == 5) {
			world.getPlayers().add(new Player(words[1], world, new Location(Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
		} else if(sender != null && rest.startsWith("/")) {
			return dispatchCommand(sender, rest.substring(1));
		} else if(player != null && rest.equals("op")) {
			player.op = true;
		} else if(player != null && rest.equals("click")) {
			pluginManager.callEvent(new PlayerInteractEvent(player));
		} else if(player != null && words.length == 3 && words[1].equals("hold")) {
			player.getInventory().hand = new ItemStack(Integer.parseInt(words[2]));
		} else if(player != null && words.length == 3 && words[1].equals("give")) {
			player.getInventory().typeIds.add(Integer.parseInt(words[2]));
		} else {
			return false;
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			if(!server.run(line)) {
				System.out.println("? " + line);
			}
		}
		server.plugin.onDisable();
	}
}
