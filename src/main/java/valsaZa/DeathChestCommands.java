/*
 * Handles the deathchest command for players only. With no arguments it lists the subcommands; new
 * registers the chest the player looks at within six blocks; see opens the 45-slot view of the
 * player's own or a named player's stored items; buy opens the 54-slot view with the buy button;
 * reload calls DeathChestObjects' reload methods. Each subcommand checks its own deathchest.*
 * permission first.
 */
package valsaZa;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeathChestCommands implements CommandExecutor {
	DeathChestChests deathChestChests = DeathChestChests.instance;
	PlayerDeathChest playerDeathChest = PlayerDeathChest.instance;
	DeathChestObjects deathChestObjects = DeathChestObjects.instance;

	/**
	 * Needed for the name-based Bukkit.getOfflinePlayer(String) lookup used by see.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Every branch below uses the sender as a Player, so other senders stop here.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "These commands are only for players");
			return true;
		}

		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("deathchest")) {
			// args holds only what follows the label; when it is empty, the help list is shown.
			if (args.length <= 0) {
				if (!p.hasPermission("deathchest.commandlist")) {
					p.sendMessage(ChatColor.RED + "You do not have permission for this command");
					return true;
				}
				String command = ChatColor.GRAY + "/" + ChatColor.GREEN + "deathchest" + ChatColor.GRAY + ","
						+ ChatColor.GREEN + "dc ";
				p.sendMessage(
						ChatColor.GRAY + "---" + ChatColor.GREEN + "DeathChest Commands" + ChatColor.GRAY + "---");
				p.sendMessage(command + ChatColor.GRAY + "-" + ChatColor.WHITE + " gives a list of commands");
				p.sendMessage(command + "new " + ChatColor.GRAY + "-" + ChatColor.WHITE
						+ " create a new DeathChest by looking at the choosen chest(supports double chest)");
				p.sendMessage(command + "see [player] " + ChatColor.GRAY + "-" + ChatColor.WHITE
						+ " opens the players DeathChest");
				p.sendMessage(command + "buy " + ChatColor.GRAY + "-" + ChatColor.WHITE + " opens the DeathChest shop");
				p.sendMessage(command + "reload " + ChatColor.GRAY + "-" + ChatColor.WHITE + " reloads the config file");

			} else if (args[0].equalsIgnoreCase("new")) {
				if (!p.hasPermission("deathchest.new")) {
					p.sendMessage(ChatColor.RED + "You do not have permission for this command");
					return true;
				}
				// The target is the first non-air block within six blocks along the view.
				// createDeathChest tells the player if it is not a chest or is already registered.
				Block block = deathChestChests.getTargetBlock(p, 6);
				deathChestChests.createDeathChest(block, p);
				
			} else if (args[0].equalsIgnoreCase("see")) {
				if (!p.hasPermission("deathchest.see")) {
					p.sendMessage(ChatColor.RED + "You do not have permission for this command");
					return true;
				}
				if (args.length == 1) {
					// seeItemsIventory does not null-check the stored list, so a missing entry
					// must be caught here.
					if (!playerDeathChest.getPlayerChests().containsKey(p.getUniqueId())) {
						p.sendMessage(ChatColor.RED + "You do not have a DeathChest");
						return true;
					}
					p.openInventory(deathChestChests.seeItemsIventory(p.getUniqueId()));
				} else if (args.length > 1) {
					if (Bukkit.getOfflinePlayer(args[1]) == null) {
						p.sendMessage(ChatColor.RED + "Could not find player with the name " + args[1]);
						return true;
					}
					// The name is resolved again for each use; the UUID it yields keys
					// PlayerDeathChest's map.
					if (!playerDeathChest.getPlayerChests()
							.containsKey(Bukkit.getOfflinePlayer(args[1]).getUniqueId())) {
						p.sendMessage(ChatColor.RED + "The player does not have a DeathChest");
						return true;
					}
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
					p.openInventory(deathChestChests.seeItemsIventory(target.getUniqueId()));
				}
			} else if (args[0].equalsIgnoreCase("buy")) {
				if (!p.hasPermission("deathchest.buy")) {
					p.sendMessage(ChatColor.RED + "You do not have permission for this command");
					return true;
				}
				if (args.length >= 1) {
					// Same guard as for see, since buyItemsIventory also reads the list unchecked.
					if (!playerDeathChest.getPlayerChests().containsKey(p.getUniqueId())) {
						p.sendMessage(ChatColor.RED + "You do not have a DeathChest");
						return true;
					}
					p.openInventory(deathChestChests.buyItemsIventory(p.getUniqueId()));
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (!p.hasPermission("deathchest.reload")) {
					p.sendMessage(ChatColor.RED + "You do not have permission for this command");
					return true;
				}
				// Both reloads live in DeathChestObjects; this handler only reports completion.
				deathChestObjects.reloadMessages();
				deathChestObjects.reloadConfig();
				p.sendMessage(ChatColor.GREEN + "Config is reloadet");
			}
		}
		// Returning true in every case, including an unknown subcommand, tells Bukkit not to print
		// the command's usage text.
		return true;
	}
}
