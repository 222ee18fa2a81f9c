/*
 * These tests exercise the refusals and edge cases that the jobs in JobsTest rely on, with the
 * same harness from ServerTest. They cover missing permissions, targeting nothing or a chest next
 * to a registered one, buying with a full inventory or too little money, and expiry timers across
 * repeated deaths. They also cover cancelled clicks and interactions, and how the stand moves as
 * halves of a double chest are placed and broken. State moves between steps only through the
 * server, the singletons and the files under plugins/DeathChest.
 */
package valsaZa;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * The branches and refusals that the jobs rest on.
 */
class RulesTest extends ServerTest {
	@Test
	void everyCommandNeedsItsPermission() {
		// Alex joins but is neither op nor given a permission, so all five /dc lines are refused;
		// join itself adds no message.
		run("join Alex", "Alex /dc", "Alex /dc new", "Alex /dc see", "Alex /dc buy", "Alex /dc reload");
		assertEquals(Collections.nCopies(5, "You do not have permission for this command"), messages("Alex"));
	}

	@Test
	void newChestOnNothingAndOnADoubleChest() {
		// Nothing has been placed yet, so the block Steve looks at from his join point is air.
		run("join Steve", "op Steve", "Steve /dc new");
		assertEquals("You are not looking at a chest", said("Steve"));
		run("place Steve -1 65 2", "place Steve 0 65 2", "Steve /dc new");
		// The chests at -1 and 0 form a double chest, so the stand goes to their shared edge at x
		// 0.0.
		assertEquals(asList("DeathChest@0.0,64.0,2.5"), stands());
	}

	// createDeathChest refuses a chest whose west or north neighbour is registered, not one two blocks away.
	@Test
	void newChestChecksTheNeighboursWestAndNorth() {
		chest();
		// From 3.5 64 4.5 with yaw 90, Steve targets 0 65 4, which is two blocks from the
		// registered 0 65 2, so this chest is accepted.
		run("place Steve 0 65 4", "tp Steve 3.5 64 4.5 90 0", "Steve /dc new");
		// Facing yaw 0 from 1.5 64 0.5, Steve targets 1 65 2, whose west neighbour 0 65 2 is
		// registered.
		run("place Steve 1 65 2", "tp Steve 1.5 64 0.5 0 0", "Steve /dc new");
		assertEquals("Chest already sat", said("Steve"));
		assertEquals(asList("DeathChest@0.5,64.0,4.5", "DeathChest@1.0,64.0,2.5"), stands());
	}

	@Test
	void seeForAnotherPlayer() {
		run("join Steve", "op Steve", "join Alex", "give Alex DIRT", "kill Alex", "Steve /dc see Alex");
		// The menu keeps the title "Your dropped items" even when Steve views Alex's items.
		assertEquals("'Your dropped items' (45 slots) 0=DIRT x 1", opened("Steve"));
		// Bob never joined, so the name lookup fails; Steve himself has died with nothing stored.
		run("Steve /dc see Bob", "Steve /dc see Steve");
		assertEquals(asList("Could not find player with the name Bob", "The player does not have a DeathChest"), messages("Steve"));
	}

	@Test
	void buyingBackNeedsAnEmptyInventoryAndTheMoney() throws IOException {
		chest();
		// Steve gets STONE after his death, so his inventory is not empty; Alex never received
		// money, so he has 0 against the cost of 100.
		run("join Alex", "give Steve DIRT", "give Alex DIRT", "kill Steve", "kill Alex", "give Steve STONE");
		run("use Steve 0 65 2", "click Steve 49", "use Alex 0 65 2", "click Alex 49");
		assertEquals("Please empty your inventory.", said("Steve"));
		assertEquals("You do not have enough money to buy your items back", said("Alex"));
		edit("config.yml", "allowNegativeBalance: false", "allowNegativeBalance: true");
		// No /dc reload is run, so the click itself must pick up the edited file.
		run("click Alex 49");
		assertEquals("You got your items back", said("Alex"));
		// 0 minus the cost of 100 gives -100.
		assertEquals(-100, server.economy.getBalance(player("Alex")));
	}

	// A second piece for a slot already taken goes into the main inventory.
	@Test
	void armourGoesIntoTheArmourSlotsWhenMoreThan36WereStored() {
		chest();
		// The iron pieces fill the four armour slots, and the gold helmet finds its slot taken, so
		// it goes into the main inventory.
		run("give Steve IRON_HELMET", "give Steve IRON_CHESTPLATE", "give Steve IRON_LEGGINGS", "give Steve IRON_BOOTS", "give Steve GOLD_HELMET");
		for (int i = 0; i < 35; i++)
			run("give Steve DIRT");
		// Server.kill lists the main inventory before the armour, so the gold helmet comes before
		// the iron one and claims the helmet slot first.
		run("kill Steve", "money Steve 100", "use Steve 0 65 2", "click Steve 49");
		assertEquals("[IRON_BOOTS x 1, IRON_LEGGINGS x 1, IRON_CHESTPLATE x 1, GOLD_HELMET x 1]",
				Arrays.toString(player("Steve").getInventory().getArmorContents()));
		// Slot 35 is the last of the 36 main slots.
		assertEquals("IRON_HELMET x 1", player("Steve").getInventory().getItem(35).toString());
	}

	// The first death's timer leaves the items of a later death alone.
	@Test
	void aLaterDeathKeepsItsItemsPastTheFirstTimer() {
		chest();
		// The first death, with nothing, is at tick 0 and its timer ends at 6000; the second death
		// is at 3000, so its dirt must still be there at 6000.
		run("kill Steve", "wait 3000", "give Steve DIRT", "kill Steve", "wait 3000", "Steve /dc see");
		assertEquals("'Your dropped items' (45 slots) 0=DIRT x 1", opened("Steve"));
		// At 9000, 6000 ticks after the second death, that death's timer clears the dirt.
		run("wait 3000");
		assertEquals(asList("Your DeathChest have bin cleared"), messages("Steve"));
	}

	@Test
	void timeToRemoveItemsZeroKeepsTheItems() throws IOException {
		edit("config.yml", "timeToRemoveItems: 300", "timeToRemoveItems: 0");
		// With 0 no removal is expected, and 6000 ticks would already clear the default 300.
		run("join Steve", "op Steve", "give Steve DIRT", "kill Steve", "wait 6000", "Steve /dc see");
		assertEquals("'Your dropped items' (45 slots) 0=DIRT x 1", opened("Steve"));
	}

	@Test
	void everyClickInTheMenuIsCancelled() {
		chest();
		run("give Steve DIRT", "kill Steve", "use Steve 0 65 2", "click Steve 0");
		// Server.click empties the slot only when the event is not cancelled, so the item still
		// there shows the cancel.
		assertNotNull(player("Steve").open.getItem(0));
		run("Steve /dc see", "click Steve 0");
		// The same holds for the view opened by /dc see.
		assertNotNull(player("Steve").open.getItem(0));
	}

	@Test
	void interactPassesLeftClicksAndSneakingAndCoversTheOtherHalf() {
		chest();
		// A left click never opens a chest; the first sneak toggles sneaking on, so the right
		// click opens the plain 27-slot chest.
		run("give Steve DIRT", "kill Steve", "use Steve 0 65 2 left", "sneak Steve", "use Steve 0 65 2");
		assertEquals("'Chest' (27 slots)", opened("Steve"));
		// The second sneak toggles sneaking off again; the chest at 0 65 3 pairs with the
		// registered one, and right-clicking the new half still opens the 54-slot menu.
		run("sneak Steve", "place Steve 0 65 3", "use Steve 0 65 3");
		assertTrue(opened("Steve").startsWith("'Your dropped items' (54 slots)"));
	}

	@Test
	void breakingAndPlacingBesideNeedTheRemovePermission() {
		chest();
		run("join Alex", "break Alex 0 65 2", "place Alex 1 65 2");
		assertEquals(Collections.nCopies(2, "You do not have permission to remove a DeathChest"), messages("Alex"));
		// The cancelled break leaves the chest in place.
		assertEquals(Material.CHEST, server.world.getBlockAt(0, 65, 2).getType());
		// Server.place sets the block back to AIR when the place event is cancelled.
		assertEquals(Material.AIR, server.world.getBlockAt(1, 65, 2).getType());
		assertEquals(asList("DeathChest@0.5,64.0,2.5"), stands());
	}

	@Test
	void breakingHalfADoubleChestMovesTheStandToTheOtherHalf() {
		chest();
		run("place Steve 1 65 2", "break Steve 0 65 2");
		// Only the half at x 1 remains, so the stand moves to its centre, 1.5.
		assertEquals(asList("DeathChest@1.5,64.0,2.5"), stands());
		run("place Steve 0 65 2");
		assertEquals(asList("DeathChest@1.0,64.0,2.5"), stands());
		run("break Steve 0 65 2", "use Steve 1 65 2");
		assertEquals(asList("DeathChest@1.5,64.0,2.5"), stands());
		// The remaining half at 1 65 2 still counts as the registered chest, so right-clicking it
		// gives the no-items message.
		assertEquals("You do not have a DeathChest at the moment", said("Steve"));
	}

	// onDisable must save the chest list before the item loop reloads chests.data.
	@Test
	void stopKeepsTheChestListWhenItemsAreStored() {
		chest();
		// After this, only 4 65 2 stays registered; the dirt death leaves items stored, so
		// onDisable runs with both a chest and items to save.
		run("place Steve 4 65 2", "tp Steve 4.5 64 0.5 0 0", "Steve /dc new", "break Steve 0 65 2", "give Steve DIRT", "kill Steve");
		server.stop();
		assertEquals(asList("world,4,65,2"), load("chests.data").getStringList("chests"));
	}
}
