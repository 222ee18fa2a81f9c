/*
 * Handles the Bukkit events behind death chests. A death moves the player's drops into a per-UUID
 * list and can schedule its expiry. Right-clicking a registered chest, or a chest next to one,
 * opens a purchase menu instead of the chest. Clicking the button slot in that menu restores the
 * stored items and clears the list. Breaking or extending a registered chest updates its name or
 * armor-stand marker through the shared chest registry. Locations are matched as strings produced
 * by locationToString against the registry's list.
 */
package valsaZa;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {
	
	/**
	 * Shared singletons; main is kept as the plugin that owns the delayed expiry task.
	 */
	DeathChestChests deathChestChests = DeathChestChests.instance;
	PlayerDeathChest playerDeathChest = PlayerDeathChest.instance;
	DeathChestObjects deathChestObjects = DeathChestObjects.instance;
	DeathChestEconemy deathChestEconemy = DeathChestEconemy.instance;
	DeathChest main;
	
	public EventListener(DeathChest main) {
		this.main = main;
	}
	/**
	 * Returns true when the player has neither the deathchest.remove permission nor op status, so
	 * a true result means the action is refused.
	 */
	public boolean haveRemovePermissions(Player p) {
		if(!p.hasPermission("deathchest.remove") && !p.isOp()) {
			return true;
		}
		return false;
	}
	/**
	 * Uses the same test as haveRemovePermissions; a true result cancels the placement.
	 */
	public boolean haveAddPermissions(Player p) {
		if(!p.hasPermission("deathchest.remove") && !p.isOp()) {
			return true;
		}
		return false;
	}
	/**
	 * Checks the east, west, south and north neighbours of a broken chest, then the chest itself,
	 * against the registry. The first match wins, so a registered neighbour takes precedence over
	 * the block's own location. Each check calls getLocation afresh, so the offsets do not build
	 * on one another. Refused players get a message and the break is cancelled.
	 */
	@EventHandler
	public void removeDeathChest(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		Location checkLocation;
		
		if(b.getState() instanceof Chest) {
			if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(e.getBlock().getLocation().add(1, 0, 0)))) {
				if(haveRemovePermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				checkLocation = e.getBlock().getLocation().add(1, 0, 0);			
				deathChestChests.updateChestName(checkLocation, b);

			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(e.getBlock().getLocation().add(-1, 0, 0)))) {			
				if(haveRemovePermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				checkLocation = e.getBlock().getLocation().add(-1, 0, 0);		
				deathChestChests.updateChestName(checkLocation, b);

			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(e.getBlock().getLocation().add(0, 0, 1)))) {
				if(haveRemovePermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				checkLocation = e.getBlock().getLocation().add(0, 0, 1);
				deathChestChests.updateChestName(checkLocation, b);
			
			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(e.getBlock().getLocation().add(0, 0, -1)))) {
				if(haveRemovePermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				checkLocation = e.getBlock().getLocation().add(0, 0, -1);
				deathChestChests.updateChestName(checkLocation, b);

				
			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(e.getBlock().getLocation()))) {
				if(haveRemovePermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				deathChestChests.updateChestName(e.getBlock().getLocation(), b);
			}
		}
	}
	/**
	 * Handles a chest placed beside a registered chest, which joins it into a double chest.
	 * Location.add changes l in place, so the offsets build on each other. The four checks land on
	 * x+1, then x-1, then z+1, then z-1 relative to the placed block.
	 */
	@EventHandler
	public void placeDeathChest(BlockPlaceEvent e) {
		Block b = e.getBlock();
		Location l = b.getLocation();
		Player p = e.getPlayer();
		
		if(b.getState() instanceof Chest) {
			if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(1, 0, 0)))) {
				if(haveAddPermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				// Traced for the first branch, with l at (x+1, y, z): the entity is looked up at
				// (x+1.5, y-1, z+0.5), the existing chest's block centre one block lower. The new
				// armor stand goes to (x+1, y-1, z+0.5), the seam between the two halves.
				deathChestChests.getEntity(l.add(0.5, -1, 0.5)).remove();
				deathChestChests.spawnArmorStand(l.add(-0.5, 0, 0));
			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(-2, 0, 0)))) {
				if(haveAddPermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				deathChestChests.getEntity(l.add(0.5, -1, 0.5)).remove();
				deathChestChests.spawnArmorStand(l.add(0.5, 0, 0));
			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(1, 0, 1)))) {
				if(haveAddPermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				deathChestChests.getEntity(l.add(0.5, -1, 0.5)).remove();
				deathChestChests.spawnArmorStand(l.add(0, 0, -0.5));
			}else if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(0, 0, -2)))) { 
				if(haveAddPermissions(p)) {
					p.sendMessage(ChatColor.RED + "You do not have permission to remove a" + ChatColor.GREEN + " DeathChest");
					e.setCancelled(true);
					return;
				}
				deathChestChests.getEntity(l.add(0.5, -1, 0.5)).remove();
				deathChestChests.spawnArmorStand(l.add(0, 0, +0.5));
			}
		}
	}
	/**
	 * Replaces opening a registered chest with the purchase menu for the clicking player.
	 */
	@EventHandler
	public void interactChest(PlayerInteractEvent e) {
		
		if(e.getClickedBlock() == null) {
			return;
		}
		Block block = e.getClickedBlock();
		Location l = block.getLocation();
		Player p = e.getPlayer();
		
		// Left clicks and sneaking clicks return without touching the event, so those interactions
		// behave normally.
		if(e.getAction() == Action.LEFT_CLICK_BLOCK) { 
			return; 
		}
		
		if(p.isSneaking()) {
			return;
		}
		if(block.getState() instanceof Chest) {		
			// As in placeDeathChest, l is changed by each add, giving the block itself, then x+1,
			// x-1, z+1 and z-1. Short-circuit evaluation stops the offsets at the first match.
			if(deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l))	|| 
					deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(1, 0, 0))) ||
					deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(-2, 0, 0))) ||
					deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(1, 0, 1))) ||
					deathChestChests.getDeathChests().contains(deathChestChests.locationToString(l.add(0, 0, -2)))) {
				
				// Cancelling stops the chest's own inventory from opening, whether or not the
				// player has stored items.
				e.setCancelled(true);
				
				if(playerDeathChest.getPlayerChests().containsKey(p.getUniqueId())) {
					p.openInventory(deathChestChests.buyItemsIventory(p.getUniqueId()));
				}else { 
					p.sendMessage(ChatColor.translateAlternateColorCodes('&' , deathChestObjects.getMessages().getString("no-death-chest")));
				}
			}
		}
	}
	/**
	 * Stores the dead player's drops under their UUID and clears the world drops, so the items
	 * exist only in that list until bought back or expired.
	 */
	@EventHandler
	public void addPlayerChest(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Copied into a new list because the drops are cleared just below; the task also compares
		// against this exact object.
		List<ItemStack> items = new ArrayList<ItemStack>(e.getDrops());
		playerDeathChest.getPlayerChests().put(p.getUniqueId(), items);
		
		e.getDrops().clear();
		
		// Any non-zero value schedules expiry. The setting is in seconds and multiplied by 20
		// ticks, so 300 gives a delay of 6000 ticks.
		if(deathChestObjects.getConfig().getInt("chest-options.timeToRemoveItems") != 0 ||deathChestObjects.getConfig().getInt("chest-options.timeToRemoveItems") > 0 ) {
			Bukkit.getScheduler().scheduleAsyncDelayedTask(main, new Runnable() {
				
				@Override
				public void run() {
					// Only this death's list is removed, not one stored by a later death.
					if(playerDeathChest.getPlayerChests().get(p.getUniqueId()) == items) {
						playerDeathChest.getPlayerChests().remove(p.getUniqueId());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&' , deathChestObjects.getMessages().getString("items-remove")));
					}
				}
			}, deathChestObjects.getConfig().getInt("chest-options.timeToRemoveItems") * 20);
		}
	}
	
	/**
	 * Handles clicks inside the purchase menu. All clicks there are cancelled so items cannot be
	 * taken out, and only a click on slot 49 with a named item tries the purchase.
	 */
	@EventHandler
	public void buyDroppedItems(InventoryClickEvent e) {
		if(e.getClickedInventory() == null) {
			return;
		}
		if(e.getCurrentItem() == null) {
			return;
		}
		if(!(e.getWhoClicked() instanceof Player)) {
			return;
		}
		if(e.getCursor() == null) {
			return;
		}
		if(e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if(!(e.getWhoClicked() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getWhoClicked();
		
		// The menu is recognised by name: the configured chest-menu-name, with & colour codes
		// translated, is compared to the open inventory's title ignoring case.
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', deathChestObjects.getConfig().getString("chest-options.chest-menu-name")))) {
			e.setCancelled(true);
			if(e.getCurrentItem().getItemMeta().getDisplayName() == null) {
				return;
			}
			else if(e.getSlot() == 49) {
				if(!playerDeathChest.emptyPlayerInventory(p)) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', deathChestObjects.getMessages().getString("playerInventory-not-empty")));
				}
				else if(!playerDeathChest.getPlayerChests().containsKey(p.getUniqueId())) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', deathChestObjects.getMessages().getString("no-death-chest")));
					p.closeInventory();
				}
				else if(playerDeathChest.emptyPlayerInventory(p) && (deathChestEconemy.chargeCost(p.getUniqueId()))) {
					// Null entries in the stored list are skipped.
					for (ItemStack is : playerDeathChest.getPlayerChests().get(p.getUniqueId())) {
						if(is != null) {
							// With more than 36 stored entries, armour pieces go into empty armour
							// slots, or into the main inventory when the slot is taken. Otherwise every
							// item is added to the main inventory.
							if(playerDeathChest.getPlayerChests().get(p.getUniqueId()).size() > 36    	) {
								// Only leather, iron, chainmail, diamond and gold pieces count as
								// armour here; any other type falls through to addItem.
								if(is.getType() == Material.LEATHER_HELMET || is.getType() == Material.IRON_HELMET || is.getType() == Material.CHAINMAIL_HELMET ||  is.getType() == Material.DIAMOND_HELMET || is.getType() == Material.GOLD_HELMET) {							
									if(p.getInventory().getHelmet() == null) {
										p.getInventory().setHelmet(is);
									}else {
										p.getInventory().addItem(is);
									}

								}else if(is.getType() == Material.LEATHER_CHESTPLATE || is.getType() == Material.IRON_CHESTPLATE || is.getType() == Material.CHAINMAIL_CHESTPLATE ||  is.getType() == Material.DIAMOND_CHESTPLATE || is.getType() == Material.GOLD_CHESTPLATE) {							
									if(p.getInventory().getChestplate() == null) {
										p.getInventory().setChestplate(is);
									}else {
										p.getInventory().addItem(is);
									}

								}else if(is.getType() == Material.LEATHER_LEGGINGS || is.getType() == Material.IRON_LEGGINGS || is.getType() == Material.CHAINMAIL_LEGGINGS || is.getType() == Material.DIAMOND_LEGGINGS || is.getType() == Material.GOLD_LEGGINGS) {							
									if(p.getInventory().getLeggings() == null) {
										p.getInventory().setLeggings(is);
									}else {
										p.getInventory().addItem(is);
									}

								}else if(is.getType() == Material.LEATHER_BOOTS || is.getType() == Material.IRON_BOOTS || is.getType() == Material.CHAINMAIL_BOOTS || is.getType() == Material.DIAMOND_BOOTS || is.getType() == Material.GOLD_BOOTS) {							
									if(p.getInventory().getBoots() == null) {
										p.getInventory().setBoots(is);
									}else {
										p.getInventory().addItem(is);
									}

								}else {
									p.getInventory().addItem(is);
								}
							} else { 
								p.getInventory().addItem(is);
							}
						}	
					}
					// The list is removed after restoring, so a second click reports
					// no-death-chest, and the pending expiry task finds no matching list.
					playerDeathChest.getPlayerChests().remove(p.getUniqueId());
					p.closeInventory();
				}
			}
		}
	}
}
