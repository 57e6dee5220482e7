import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Guide's quest: its menu entry Quest offers it (-23 new, and a -11 question), Accept takes
 * it (it runs in the quest tab), the Herb at the Slime's home fills it (-23), and handing it in
 * at the Guide removes it and pays the reward.
 */
class QuestTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Seeker");
	}

	static MainQuest quest() {
		return MainQuest.findById(GameServer.QUEST_ID);
	}

	@Test
	void offerAcceptProgressAndHandIn() {
		NpcMenuTest.talkToGuide();
		NpcMenuTest.choose(1);
		assertTrue(Emulator.waitFor(() -> quest() != null && quest().statusQuest == 0, 3000), "the quest is offered (-23, new)");
		assertEquals("The Slime's Herb", quest().name);
		assertEquals(1, NpcMenuTest.guide().questMark, "the Guide shows a new quest");
		NpcMenuTest.tapButton("Accept");
		assertTrue(Emulator.serverSaid("Seeker accepts quest 7", 3000), "the answer (-11) took the quest");
		assertTrue(Emulator.waitFor(() -> quest() != null && quest().statusQuest == 1, 3000), "it runs (-23)");
		DataQuest need = (DataQuest) quest().vecTypeQuest.elementAt(0);
		assertEquals("Herb", need.nameItem);
		assertEquals(0, need.numC);

		Emulator.openMenu();
		NpcMenuTest.choose(4); // Quest
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.tabScreen
				&& GameCanvas.tabScreen.currentTab instanceof TabQuest, 3000), "the quest tab");
		assertTrue(Player.vecQuest.indexOf(quest()) >= 0, "it lists the quest");
		Emulator.key(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen, 2000), "back on the map");

		for (int i = 0; i < 8 && !Emulator.serverSaid("Seeker has the Herb", 0); i++) {
			Emulator.key(-4); // to the Slime's home, where the Herb lies
		}
		assertTrue(Emulator.serverSaid("Seeker has the Herb of quest 7", 5000), "the pick-up (14) filled the quest");
		assertTrue(Emulator.waitFor(() -> quest() != null && quest().statusQuest == 2, 3000), "ready to hand in (-23)");
		assertEquals(2, NpcMenuTest.guide().questMark, "the Guide waits for it");
		for (int i = 0; i < 12 && NpcMenuTest.guide().x - mGameCanvas.cameraMain.curX < 40; i++) {
			Emulator.key(-3); // back to the Guide
		}

		GameServer.Bag bag = Emulator.server.bagOf(Emulator.server.findCharByName("Seeker"));
		long beli = bag.beli;
		NpcMenuTest.talkToGuide();
		NpcMenuTest.choose(1);
		NpcMenuTest.tapButton("Give");
		assertTrue(Emulator.serverSaid("Seeker hands in quest 7, reward 100 beli", 3000), "handed in");
		assertTrue(Emulator.waitFor(() -> quest() == null, 3000), "the quest left the list (-23)");
		assertEquals(beli + 100, bag.beli);
		assertTrue(Emulator.waitFor(() -> GameScreen.player.beli == beli + 100, 3000), "the reward shows (-12 wallet)");
	}
}
