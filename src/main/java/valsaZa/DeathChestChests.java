/*
 * Keeps the registry of death chests as "world,x,y,z" strings, saves it in
 * plugins/DeathChest/chests.data and labels each chest with an invisible, named armor stand one
 * block below it. createDeathChest registers a chest and spawns its stand, checkMissingArmorStands
 * respawns stands that are gone, and updateChestName removes or shifts a registration and its
 * stand. Stands sit centred under a single chest and on the seam between the halves of a double
 * chest. The two inventory builders show a player's stored items from PlayerDeathChest.
 */
package valsaZa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.BlockIterator;

public class DeathChestChests {
	private DeathChestChests() {}

	/**
	 * Single shared instance behind a private constructor.
	 */
	public static DeathChestChests instance = new DeathChestChests();

	PlayerDeathChest playerDeathChest = PlayerDeathChest.instance;
	DeathChestObjects deathChestObjects = DeathChestObjects.instance;

	/**
	 * Set by getDeathChestConfig and written by saveDeathChestConfig, so saving only works after
	 * at least one getDeathChestConfig call.
	 */
	File folder;
	File file;
	FileConfiguration fileConfiguration;

	public void createDeathChest(Block block, Player p) {
		// getLocation() returns a new copy each time, so each offset is relative to the block:
		// x+1, x-1, z+1, z-1.
		if (!getDeathChests().contains(locationToString(block.getLocation()))
				&& !getDeathChests().contains(locationToString(block.getLocation().add(1, 0, 0)))
				&& !getDeathChests().contains(locationToString(block.getLocation().add(-1, 0, 0)))
				&& !getDeathChests().contains(locationToString(block.getLocation().add(0, 0, 1)))
				&& !getDeathChests().contains(locationToString(block.getLocation().add(0, 0, -1)))) {

			if (block.getState() instanceof Chest) {
				Chest chest = (Chest) block.getState();
				// A 54-slot inventory means a double chest. The partner is found among the four
				// horizontal neighbours, and the stand goes on the seam one block down: a chest at
				// (10,64,5) with its partner at x=9 gives (10,63,5.5).
				if (chest.getInventory().getSize() == 54) {
					if (chest.getLocation().add(-1.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						spawnArmorStand(block.getLocation().add(0.0, -1.0, 0.5));
					} else if (chest.getLocation().add(1.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						spawnArmorStand(block.getLocation().add(1.0, -1.0, 0.5));
					} else if (chest.getLocation().add(0.0, 0.0, -1.0).getBlock().getState() instanceof Chest) {
						spawnArmorStand(block.getLocation().add(0.5, -1.0, 0.0));
					} else if (chest.getLocation().add(0.0, 0.0, 1.0).getBlock().getState() instanceof Chest) {
						spawnArmorStand(block.getLocation().add(0.5, -1.0, 1.0));
					}
				} else
					spawnArmorStand(block.getLocation().add(0.5, -1.0, 0.5));
				// Only the targeted half is stored; the neighbour check above stops the other half
				// from being registered separately.
				getDeathChests().add(locationToString(block.getLocation()));
				getDeathChestConfig().set("chests", getDeathChests());
				saveDeathChestConfig();
				return;
			}
			p.sendMessage(ChatColor.RED + "You are not looking at a chest");
			return;
		}
		p.sendMessage(ChatColor.RED + "Chest already sat");
	}

	/**
	 * Each call reloads the file into a new configuration and saves it at once, so changes made on
	 * an object returned earlier are lost unless saved before the next call.
	 */
	public FileConfiguration getDeathChestConfig() {
		folder = new File("plugins/DeathChest");
		file = new File(folder + "/chests.data");
		if (!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getConsoleSender().sendMessage("File created" + file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
		saveDeathChestConfig();
		return fileConfiguration;
	}

	public void saveDeathChestConfig() {
		try {
			fileConfiguration.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	List<String> deathChests = new ArrayList<>();

	public List<String> getDeathChests() {
		return deathChests;
	}

	/**
	 * Coordinates are floored, so (10.7, 64, -2.5) in world "world" gives "world,10,64,-3";
	 * updateChestName relies on this to turn a half-block stand position back into a block key.
	 */
	public String locationToString(Location l) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(l.getWorld().getName() + ",");
		stringBuilder.append(l.getBlockX() + ",");
		stringBuilder.append(l.getBlockY() + ",");
		stringBuilder.append(l.getBlockZ());
		return stringBuilder.toString();
	}

	/**
	 * Gives the block's corner. A world that is not loaded yields a null world, and malformed
	 * numbers throw NumberFormatException.
	 */
	public Location stringToLocation(String string) {
		List<String> cords = Arrays.asList(string.split(","));
		World w = Bukkit.getWorld(cords.get(0));
		int x = Integer.parseInt(cords.get(1));
		int y = Integer.parseInt(cords.get(2));
		int z = Integer.parseInt(cords.get(3));
		return new Location(w, x, y, z);
	}

	public final Block getTargetBlock(final Player player, final int range) {
		// The first block yielded is taken without a test. After that the loop stops at the first
		// non-AIR block, or returns the last block in range.
		BlockIterator iter = new BlockIterator(player, range);
		Block lastBlock = iter.next();
		while (iter.hasNext()) {
			lastBlock = iter.next();
			if (lastBlock.getType() != Material.AIR) {
				break;
			}
		}
		return lastBlock;
	}

	public Entity getEntity(Location l) {
		Entity en = null;
		// Any armor stand, or any entity named like the label, counts only if its location equals
		// l exactly, yaw and pitch included; the last match wins, and the result is null if none
		// match.
		for (Entity entity : l.getWorld().getEntities()) {
			if (entity instanceof ArmorStand
					|| entity.getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',
							deathChestObjects.getConfig().getString("chest-options.name-over-chest")))) {
				if (entity.getLocation().equals(l)) {
					en = entity;
				}
			}
		}
		return en;
	}

	public void spawnArmorStand(Location l) {
		ArmorStand armorStand = (ArmorStand) Bukkit.getWorld(l.getWorld().getName()).spawnEntity(l, EntityType.ARMOR_STAND);
		armorStand.setCustomNameVisible(true);
		armorStand.setVisible(false);
		armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&',
				deathChestObjects.getConfig().getString("chest-options.name-over-chest")));
		// Without gravity the stand stays at the exact spawn location that getEntity compares
		// against.
		armorStand.setGravity(false);
		
	}

	public void checkMissingArmorStands() {
		for (String s : deathChests) {
			Location l = stringToLocation(s);
			Block block = l.getBlock();
			if (block.getState() instanceof Chest) {
				Chest chest = (Chest) block.getState();
				if (chest.getInventory().getSize() == 54) {
					// Location.add moves l in place, so the offsets accumulate: the tests visit
					// x+1, x-1, z+1 and z-1 in turn, and getEntity and spawnArmorStand both use
					// the moved l. For a chest at (10,64,5) with its partner at x=9, l goes to
					// (11,64,5), then (9,64,5), then (10,63,5.5), the spot createDeathChest used.
					if (l.add(1.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						if (getEntity(l.add(0.0, -1.0, 0.5)) == null)
							spawnArmorStand(l);
					} else if (l.add(-2.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						if (getEntity(l.add(1.0, -1.0, 0.5)) == null)
							spawnArmorStand(l);
					} else if (l.add(1.0, 0.0, 1.0).getBlock().getState() instanceof Chest) {
						if (getEntity(l.add(0.5, -1.0, 0.0)) == null)
							spawnArmorStand(l);
					} else if (l.add(0.0, 0.0, -2.0).getBlock().getState() instanceof Chest) {
						if (getEntity(l.add(0.5, -1.0, 1.0)) == null)
							spawnArmorStand(l);
					}
				} else {
					if (getEntity(l.add(0.5, -1.0, 0.5)) == null)
						spawnArmorStand(l);
				}
			}
		}
	}

	/**
	 * Drops b's registration and stand. For a double chest the stand is respawned at the centre of
	 * the other half and that half is registered, which matches what checkMissingArmorStands
	 * expects of a single chest. The check uses l, while the removal uses b's location.
	 */
	public void updateChestName(Location l, Block b) {

		if (getDeathChests().contains(locationToString(l))) {
			if (b.getState() instanceof Chest) {
				Chest chest = (Chest) b.getState();
				if (chest.getInventory().getSize() == 54) {
					if (chest.getLocation().add(-1.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						Location chestLocation = b.getLocation();
						getDeathChests().remove(locationToString(chestLocation));
						chestLocation.add(0.0, -1.0, 0.5);
						getEntity(chestLocation).remove();
						// With b at (10,64,5) and the partner at x=9, the stand at (10,63,5.5) is
						// removed and the new one goes to (9.5,63,5.5). Moving one block up gives
						// (9.5,64,5.5), which is floored to the key 9,64,5.
						spawnArmorStand(chestLocation.add(-0.5, 0.0, 0.0));
						chestLocation.add(0.0, 1.0, 0.0);						
						if (!getDeathChests().contains(locationToString(chestLocation))) {
							getDeathChests().add(locationToString(chestLocation));
						}
					} else if (chest.getLocation().add(1.0, 0.0, 0.0).getBlock().getState() instanceof Chest) {
						Location chestLocation = b.getLocation();
						getDeathChests().remove(locationToString(chestLocation));
						chestLocation.add(1.0, -1.0, 0.5);
						getEntity(chestLocation).remove();
						spawnArmorStand(chestLocation.add(0.5, 0.0, 0.0));
						chestLocation.add(0.0, 1.0, 0.0);	
						if (!getDeathChests().contains(locationToString(chestLocation))) {
							getDeathChests().add(locationToString(chestLocation));
						}
					} else if (chest.getLocation().add(0.0, 0.0, -1.0).getBlock().getState() instanceof Chest) {
						Location chestLocation = b.getLocation();
						getDeathChests().remove(locationToString(chestLocation));
						chestLocation.add(0.5, -1.0, 0.0);
						getEntity(chestLocation).remove();
						spawnArmorStand(chestLocation.add(0.0, 0.0, -0.5));
						chestLocation.add(0.0, 1.0, 0.0);	
						if (!getDeathChests().contains(locationToString(chestLocation))) {
							getDeathChests().add(locationToString(chestLocation));
						}
					} else if (chest.getLocation().add(0.0, 0.0, 1.0).getBlock().getState() instanceof Chest) {
						Location chestLocation = b.getLocation();
						getDeathChests().remove(locationToString(chestLocation));
						chestLocation.add(0.5, -1.0, 1.0);
						getEntity(chestLocation).remove();
						spawnArmorStand(chestLocation.add(0.0, 0.0, 0.5));
						chestLocation.add(0.0, 1.0, 0.0);	
						if (!getDeathChests().contains(locationToString(chestLocation))) {
							getDeathChests().add(locationToString(chestLocation));
						}
					}	
				} else {
					getDeathChests().remove(locationToString(l));	
					// add moves the caller's l in place.
					getEntity(l.add(0.5, -1.0, 0.5)).remove();
				}
			} else
				return;
		}
	}

	/**
	 * The stored list is read without a null check, so the UUID must have an entry.
	 */
	public Inventory buyItemsIventory(UUID uuid) {
		Inventory inventory = Bukkit.createInventory(null, 54,
				ChatColor.translateAlternateColorCodes('&', deathChestObjects.getConfig().getString("chest-options.chest-menu-name")));
		for (ItemStack im : playerDeathChest.getPlayerChests().get(uuid)) {
			inventory.addItem(im);
		}

		ItemStack itemStack;
		// item-type is "id" or "id;data": "1;2" gives material id 1 with damage 2, and data
		// outside -128 to 127 throws.
		List<String> itemData = Arrays
				.asList(deathChestObjects.getConfig().getString("chest-options.chest-buy-item.item-type").split(";"));
		if (itemData.size() == 1)
			itemStack = new ItemStack(Material.getMaterial(Integer.parseInt(itemData.get(0))));
		else
			itemStack = new ItemStack(Material.getMaterial(Integer.parseInt(itemData.get(0))), 1,
					(short) Byte.parseByte(itemData.get(1)));
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
				deathChestObjects.getConfig().getString("chest-options.chest-buy-item.name")));
		List<String> loreList = new ArrayList<String>();
		for (String lore : deathChestObjects.getConfig().getStringList("chest-options.chest-buy-item.lore")) {
			loreList.add(ChatColor.translateAlternateColorCodes('&', lore));
		}
		itemMeta.setLore(loreList);
		itemStack.setItemMeta(itemMeta);
		// Slot 49 is the middle of the bottom row. It is set after the stored items, so it
		// replaces anything addItem put there.
		inventory.setItem(49, itemStack);
		return inventory;
	}

	public Inventory seeItemsIventory(UUID uuid) {
		// Five rows; items that do not fit are dropped, since the leftovers addItem returns are
		// not used.
		Inventory inventory = Bukkit.createInventory(null, 45,
				ChatColor.translateAlternateColorCodes('&', deathChestObjects.getConfig().getString("chest-options.chest-menu-name")));
		for (ItemStack im : playerDeathChest.getPlayerChests().get(uuid)) {
			inventory.addItem(im);
		}
		return inventory;
	}
}
