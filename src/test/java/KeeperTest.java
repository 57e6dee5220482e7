/*
 * Drives the client, logged in as Tamer, through opening the bag's Gift Boxes and then the
 * Keeper's Pet and Journey entries, checking client state after each server reply. The three tests
 * share one session and run in @Order order. The first and second each end by pressing -7 to leave
 * the tab screen, so the next one starts from the map. quantity and itemCommand act on whichever
 * tab is shown, while pet and openPets find the pet on the map and in the Keeper's pet tab.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A new bag's Gift Box opens (-10, -34) and quick-opens (the list of 100) into Small HP Potions;
 * the Keeper's Pet entry lists the pet (-80 3), Use takes it out (85, -80 0) to follow the player
 * and Stop use puts it away (-80 1); its Journey entry opens the journey badge (-96 type 4).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KeeperTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Tamer");
	}

	/**
	 * Counts the type 4 items with this id in the bag, giving 0 when none is found, so an item
	 * that has left the bag entirely reads as 0.
	 */
	static int quantity(int id) {
		MainItem item = MainItem.findItem((byte) 4, (short) id, Player.vecInventory);
		return item == null ? 0 : item.quantity;
	}

	/** Taps the item's cell in the shown tab twice (select, then its commands) and runs the command with this caption. */
	static void itemCommand(MainItem item, String caption) {
		// The shown tab must be a MainTabShop, or this cast throws.
		Emulator.openItemCommands((MainTabShop) GameCanvas.tabScreen.currentTab, item);
		NpcMenuTest.choose(caption);
	}

	@Test
	@Order(1)
	void theGiftBoxOpensAndQuickOpensIntoTheBag() throws Exception {
		Social.menuCommand(0); // Inventory
		// The bag must hold three boxes before one is opened, so this wait covers both the screen
		// change and the item count.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof TabScreen && quantity(2) == 3, 3000), "three Gift Boxes in the bag");
		itemCommand(MainItem.findItem((byte) 4, (short) 2, Player.vecInventory), "Open");
		assertTrue(Emulator.serverSaid("Tamer opens a Gift Box: 7 Small HP Potions", 3000), "Use_Potion (-10) of the box");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentDialog instanceof MsgShowGift && quantity(0) == 7 && quantity(2) == 2, 3000),
				"Open_Box (-34) shows the potions, which are in the bag (-12)");
		NpcMenuTest.tapButton(Language.dong);

		// Two boxes remain after the first was opened, so the 2 typed below should bring the box
		// count to 0.
		itemCommand(MainItem.findItem((byte) 4, (short) 2, Player.vecInventory), Language.quickOpen);
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "quick open asks how many");
		InputDialog dialog = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(dialog.tfInput, "2");
		Emulator.tap(dialog.cmdLeft.cmdX, dialog.cmdLeft.cmdY);
		assertTrue(Emulator.waitFor(() -> quantity(0) == 11 && quantity(2) == 0, 12000), "both boxes left opened into the bag");
		NpcMenuTest.tapButton(Language.dong);
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));
	}

	/**
	 * Returns the first Pet on the map whose ownerId is the player's ID and that is not flagged
	 * isRemove, or null; the second test takes null as the sign that the pet was put away.
	 */
	static Pet pet() {
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			Object o = GameScreen.vecPlayers.elementAt(i);
			if (o instanceof Pet && ((Pet) o).ownerId == GameScreen.player.ID && !((Pet) o).isRemove) {
				return (Pet) o;
			}
		}
		return null;
	}

	static MainItem openPets() {
		NpcMenuTest.talkTo("Keeper", "Pet");
		NpcMenuTest.choose("Pet");
		// Waits for exactly one item, so that element 0 below is the pet.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen && GameCanvas.tabInven.items.size() == 1, 3000),
				"the pet tab (-80 3)");
		MainItem puppy = (MainItem) GameCanvas.tabInven.items.elementAt(0);
		assertEquals("Puppy", puppy.name);
		assertEquals("A puppy that follows you about.", puppy.descText);
		return puppy;
	}

	@Test
	@Order(2)
	void thePetFollowsAndGoesAway() {
		itemCommand(openPets(), Language.use);
		assertTrue(Emulator.serverSaid("Tamer takes out the Puppy", 3000), "Use (85) reaches the server");
		assertTrue(Emulator.waitFor(() -> pet() != null, 3000), "the pet is on the map (-80 0)");
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));
		int x = GameScreen.player.x;
		Emulator.tap(200, 250); // down and right, clear of the NPCs
		// Passes once the player and the pet have both moved more than 40 px east of the player's
		// starting x, and are under 80 px apart.
		assertTrue(Emulator.waitFor(() -> GameScreen.player.x > x + 40 && pet() != null && pet().x > x + 40
				&& MainObject.getDistance(pet().x, pet().y, GameScreen.player.x, GameScreen.player.y) < 80, 8000), "the pet follows");

		MainItem puppy = openPets();
		// variant 1 is the mark the tab sets on the pet that is out; it is polled for up to 3 s
		// rather than asserted at once.
		assertTrue(Emulator.waitFor(() -> puppy.variant == 1, 3000), "the tab marks the pet that is out (-80 4)");
		itemCommand(puppy, Language.stopUse);
		assertTrue(Emulator.serverSaid("Tamer puts away the Puppy", 3000), "Stop use (85) reaches the server");
		assertTrue(Emulator.waitFor(() -> pet() == null, 3000), "the pet goes (-80 1)");
		Emulator.key(-7);
	}

	@Test
	@Order(3)
	void theJourneyBadgeOpens() {
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 3000));
		NpcMenuTest.talkTo("Keeper", "Pet");
		NpcMenuTest.choose("Journey");
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == HanhTrinhScreen.instance && HanhTrinhScreen.instance != null, 3000),
				"the journey badge (-96 type 4)");
		HanhTrinhScreen journey = HanhTrinhScreen.instance;
		assertEquals("Journey", journey.title);
		assertEquals("Lv 5", journey.labels[1]);
		// states holds -1 for stops not reached, so the first stop reached and the second not is
		// what a level 1 character should show.
		assertTrue(journey.states[0] != -1 && journey.states[1] == -1, "a level 1 character has reached the first stop only");
	}
}
