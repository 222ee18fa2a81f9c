// Stand-in for the Minecraft server: loads the plug-in from plugin.yml, plays the host's part and reads its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static final String USAGE = "usage: join, op, perm, money, give, tp, sneak, place, break, use, kill, click, inv, wait,"
			+ " [NAME] /COMMAND or stop (see the README)";

	public final World world = new World("world");
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Economy economy = new Economy();
	public final JavaPlugin plugin;
	public final String pluginName;
	final CommandSender console = System.out::println;
	final Map<String, PluginCommand> commands = new HashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ServicesManager servicesManager = new ServicesManager();

	/** Prints a line of what happens, colour codes removed. */
	public static void print(String line) {
		System.out.println(line.replaceAll("\u00a7.", ""));
	}

	/** Registers the economy, loads the plug-in that plugin.yml names with its commands and enables it. */
	@SuppressWarnings("unchecked")
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		servicesManager.register(Economy.class, economy);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		pluginName = (String) yml.get("name");
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(c.getKey());
			commands.put(c.getKey(), command);
			// Registers only each name and its aliases; Bukkit also adds a plugin-name-prefixed
			// form of each.
			for (Object alias : (List<Object>) c.getValue().get("aliases"))
				commands.put(alias.toString(), command);
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Joins at 0.5 64 0.5, looking south (+z). */
	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
		players.put(name, player);
		return player;
	}

	Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException(name);
		return player;
	}

	/** A piece of armour is worn when its slot is free; anything else goes into the 36 slots. */
	public void give(String name, Material type, int amount) {
		PlayerInventory inventory = player(name).getInventory();
		ItemStack item = new ItemStack(type, amount);
		// Armour is recognised by the last part of its name and worn at once, unlike vanilla
		// /give, which only fills the inventory.
		String slot = type.name().substring(type.name().lastIndexOf('_') + 1);
		if (slot.equals("HELMET") && inventory.getHelmet() == null)
			inventory.setHelmet(item);
		else if (slot.equals("CHESTPLATE") && inventory.getChestplate() == null)
			inventory.setChestplate(item);
		else if (slot.equals("LEGGINGS") && inventory.getLeggings() == null)
			inventory.setLeggings(item);
		else if (slot.equals("BOOTS") && inventory.getBoots() == null)
			inventory.setBoots(item);
		else
			inventory.addItem(item);
	}

	/** "/COMMAND ARGS" from a player or the console. */
	public void command(CommandSender sender, String line) {
		String[] a = line.trim().substring(1).split(" +");
		PluginCommand command = commands.get(a[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command");
		else
			command.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
	}

	/** The block is set before the event and taken back if it is cancelled. */
	public void place(String name, int x, int y, int z, Material type) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		BlockPlaceEvent event = new BlockPlaceEvent(block, player(name));
		pluginManager.callEvent(event);
		if (event.isCancelled())
			block.setType(Material.AIR);
	}

	public void breakBlock(String name, int x, int y, int z) {
		Block block = world.getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block, player(name));
		pluginManager.callEvent(event);
		if (!event.isCancelled())
			block.setType(Material.AIR);
	}

	/** A right-clicked chest opens unless the event is cancelled. */
	public void use(String name, int x, int y, int z, boolean left) {
		Block block = world.getBlockAt(x, y, z);
		Player player = player(name);
		PlayerInteractEvent event = new PlayerInteractEvent(player, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && !left && block.getState() instanceof Chest)
			player.openInventory(((Chest) block.getState()).getInventory());
	}

	/** The inventory and armour are the drops; only what is left in them falls. */
	public void kill(String name) {
		Player player = player(name);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack[] items : new ItemStack[][] { player.getInventory().getContents(), player.getInventory().getArmorContents() })
			for (ItemStack item : items)
				if (item != null)
					drops.add(item);
		// The player is not really killed or respawned, only emptied, so later lines can still use
		// the same player.
		player.getInventory().clear();
		PlayerDeathEvent event = new PlayerDeathEvent(player, drops);
		pluginManager.callEvent(event);
		print(name + " died; falls: " + event.getDrops());
	}

	/** A click on a slot of the open inventory takes the item unless the event is cancelled. */
	public void click(String name, int slot) {
		Player player = player(name);
		InventoryClickEvent event = new InventoryClickEvent(player, player.open, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled())
			player.open.setItem(slot, null);
	}

	public void ticks(int ticks) {
		// Runs the given number of ticks at once, where a real server runs 20 a second.
		scheduler.run(ticks);
	}

	public void stop() {
		// Only the plug-in's onDisable runs here; a real shutdown also disables every other plugin
		// and saves the worlds.
		plugin.onDisable();
	}

	/** One console line; a line it does not know prints the usage. */
	public void line(String line) {
		String[] a = line.trim().split(" +");
		try {
			if (a[0].startsWith("/"))
				command(console, line);
			else if (a.length > 1 && a[1].startsWith("/"))
				command(player(a[0]), line.trim().substring(a[0].length()));
			else
				switch (a[0]) {
				case "join":
					join(a[1]);
					break;
				case "op":
					player(a[1]).op = true;
					break;
				case "perm":
					player(a[1]).permissions.add(a[2]);
					break;
				case "money":
					economy.depositPlayer(player(a[1]), Double.parseDouble(a[2]));
					System.out.println(a[1] + " has " + economy.getBalance(player(a[1])));
					break;
				case "give":
					give(a[1], Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
					break;
				case "tp":
					player(a[1]).teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]),
							Double.parseDouble(a[4]), Float.parseFloat(a[5]), Float.parseFloat(a[6])));
					break;
				case "sneak":
					player(a[1]).sneaking = !player(a[1]).sneaking;
					break;
				case "place":
					place(a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]),
							a.length > 5 ? Material.valueOf(a[5]) : Material.CHEST);
					break;
				case "break":
					breakBlock(a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
					break;
				case "use":
					use(a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), a.length > 5 && a[5].equals("left"));
					break;
				case "kill":
					kill(a[1]);
					break;
				case "click":
					click(a[1], Integer.parseInt(a[2]));
					break;
				case "inv":
					print(player(a[1]).getInventory().toString());
					break;
				case "wait":
					ticks(Integer.parseInt(a[1]));
					break;
				default:
					System.out.println(USAGE);
				}
		} catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
			System.out.println(USAGE);
		}
	}

	/** Starts the server with the plug-in and reads the console until stop or the end of input. */
	public static void main(String[] args) throws ReflectiveOperationException, IOException {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			server.line(line);
		server.stop();
	}
}
