/*
 * Each test gets an empty plugins folder and a new server from ServerTest, drives it with console
 * lines through run, and then checks what a player was told, the inventory a player has open, the
 * armour stands in the world, the files under plugins/DeathChest, or the captured console output.
 * chest() makes Steve an operator and registers the chest at 0 65 2, and most tests start from
 * that. A restart is server.stop followed by start. start empties both singletons, so only what
 * onDisable wrote to disk carries over.
 */
package valsaZa;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the plug-in, on its good input.
 */
class JobsTest extends ServerTest {
	@Test
	void enableWritesTheFilesAndFindsTheEconomy() {
		// Reads chest-options from the config.yml on the class path, so the copy written into the
		// plugins folder must match the bundled defaults.
		Object defaults = YamlConfiguration
				.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))).get("chest-options");
		assertEquals(defaults, load("config.yml").get("chest-options"));
		// getKeys(false) counts only top-level keys, so messages.yml must hold exactly five
		// entries.
		assertEquals(5, load("messages.yml").getKeys(false).size());
		// assertSame needs the very Economy object the server registered, not just an equal one.
		assertSame(server.economy, DeathChest.economy);
		// stop only calls onDisable, so chests.data must be written there.
		server.stop();
		assertTrue(new File("plugins/DeathChest/chests.data").exists());
	}

	@Test
	void chestsAndStoredItemsSurviveARestart() throws Exception {
		chest();
		run("give Steve DIRT 3", "kill Steve");
		server.stop();
		start();
		// After start, chests.data is expected to hold no players section, yet /dc see still shows
		// the three dirt below, so onEnable must have moved the stored items back into memory.
		assertNull(load("chests.data").get("players"));
		// The new server has no players and no blocks, so Steve joins, is made op and places the
		// chest again; the refusal of /dc new proves the chest list was read back.
		run("join Steve", "op Steve", "Steve /dc see", "place Steve 0 65 2", "Steve /dc new");
		assertEquals("'Your dropped items' (45 slots) 0=DIRT x 3", opened("Steve"));
		assertEquals("Chest already sat", said("Steve"));
	}

	@Test
	void helpListsTheCommandsAndRefusesTheConsole() {
		run("join Steve", "op Steve", "Steve /dc", "/dc");
		// The header line plus five more lines.
		assertEquals(6, messages("Steve").size());
		assertEquals("---DeathChest Commands---", messages("Steve").get(0));
		assertTrue(out.toString().contains("These commands are only for players"));
	}

	@Test
	void newChestIsMarkedByAnInvisibleNamedStandBelowItsCentre() {
		chest();
		// The stand sits half a block in on x and z and one block lower than the chest: 0 65 2
		// gives 0.5,64.0,2.5.
		assertEquals(asList("DeathChest@0.5,64.0,2.5"), stands());
		assertTrue(out.toString().contains("spawned: invisible armour stand"));
		assertEquals(asList("world,0,65,2"), load("chests.data").getStringList("chests"));
	}

	@Test
	void seeShowsTheStoredItems() {
		run("join Steve", "op Steve", "give Steve DIRT 3", "kill Steve", "Steve /dc see");
		assertEquals("'Your dropped items' (45 slots) 0=DIRT x 3", opened("Steve"));
	}

	@Test
	void buyOpensTheMenuWithTheBuyItem() {
		run("join Steve", "op Steve", "give Steve DIRT 3", "kill Steve", "Steve /dc buy");
		// The buy menu has 54 slots, one row more than the 45 of /dc see, with the pane in slot
		// 49; the bracketed text is its lore.
		assertEquals("'Your dropped items' (54 slots) 0=DIRT x 3 49=STAINED_GLASS_PANE x 1:5 'Buy your items back'"
				+ " [Costs 100 money, Your inventory must be empty]", opened("Steve"));
	}

	@Test
	void reloadReadsTheEditedMessages() throws IOException {
		chest();
		// The edit only changes the file; the plug-in sees the new text only after /dc reload.
		edit("messages.yml", "You do not have a DeathChest at the moment", "Nothing stored");
		run("Steve /dc reload");
		assertEquals("Config is reloadet", said("Steve"));
		run("use Steve 0 65 2");
		assertEquals("Nothing stored", said("Steve"));
	}

	@Test
	void deathKeepsTheDropsUntilTheyExpire() {
		// 5999 ticks is one short of 6000, which matches timeToRemoveItems: 300 at 20 ticks a
		// second.
		run("join Steve", "op Steve", "give Steve DIRT 3", "kill Steve", "wait 5999");
		// The empty falls list shows the drops were taken off the event, so nothing lands on the
		// ground.
		assertTrue(out.toString().contains("Steve died; falls: []"));
		assertEquals(Collections.emptyList(), messages("Steve"));
		run("wait 1", "Steve /dc see");
		assertEquals(asList("Your DeathChest have bin cleared", "You do not have a DeathChest"), messages("Steve"));
	}

	@Test
	void rightClickOnTheChestOpensTheMenu() {
		chest();
		run("give Steve DIRT 3", "kill Steve", "use Steve 0 65 2");
		assertTrue(opened("Steve").startsWith("'Your dropped items' (54 slots) 0=DIRT x 3"));
	}

	@Test
	void buyingBackReturnsTheItemsForTheCost() {
		chest();
		// 150 deposited minus the cost of 100 leaves the 50 asserted below.
		run("give Steve DIRT 3", "give Steve IRON_HELMET", "kill Steve", "money Steve 150", "use Steve 0 65 2", "click Steve 49");
		assertEquals("You got your items back", said("Steve"));
		assertEquals(50, server.economy.getBalance(player("Steve")));
		assertNull(opened("Steve"));
		// With only two items stored, the helmet goes into main slot 1 and is not worn; compare
		// the armour test in RulesTest.
		assertEquals("'Inventory' (36 slots) 0=DIRT x 3 1=IRON_HELMET x 1 armour [null, null, null, null]",
				player("Steve").getInventory().toString());
		run("Steve /dc buy");
		// A successful buy leaves nothing stored.
		assertEquals("You do not have a DeathChest", said("Steve"));
	}

	@Test
	void breakingTheChestUnregistersItAndRemovesTheStand() {
		chest();
		run("break Steve 0 65 2", "place Steve 0 65 2", "use Steve 0 65 2");
		assertEquals(Collections.emptyList(), stands());
		// The chest placed again at the same spot is a plain 27-slot chest with no stand, so
		// breaking it also unregistered it.
		assertEquals("'Chest' (27 slots)", opened("Steve"));
	}

	@Test
	void placingBesideMovesTheStandToTheSeam() {
		chest();
		run("place Steve 1 65 2");
		// The double chest spans x 0 and 1, so the stand moves to x 1.0, the edge they share.
		assertEquals(asList("DeathChest@1.0,64.0,2.5"), stands());
	}

	@Test
	void aMissingStandComesBack() {
		chest();
		// Removes the only entity, the stand; within 40 ticks it is expected to be spawned again
		// at the same point.
		server.world.getEntities().get(0).remove();
		run("wait 40");
		assertEquals(asList("DeathChest@0.5,64.0,2.5"), stands());
	}

	@Test
	void particlePlaysTheFireworkEffect() {
		DeathChestParticles.particle1(server.join("Steve"));
		assertTrue(out.toString().contains("effect: FIREWORK_EXPLODE at Steve"));
	}

	@Test
	void itemStackToStringGivesTheItemText() {
		// The cast reaches itemStackToString, which gives the type and amount as in "DIRT x 3".
		assertEquals("DIRT x 3", ((DeathChest) server.plugin).itemStackToString(new ItemStack(Material.DIRT, 3)));
	}
}
