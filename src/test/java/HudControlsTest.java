import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Touch button 4 (top left) opens the QuickMenu, and each of its entries runs; from its
 * character entry the skill tab upgrades a skill with the character's skill points (-56, answered
 * with updateSkill and the points left; asking for more than are left is told), and puts Jab on
 * hot-key slot 3, whose HUD slot then casts it. Touch button 2 flips the hot-key bar
 * once per tap.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudControlsTest {
	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		Emulator.enterMapAsGuest("Hero");
		assertTrue(Emulator.serverSaid("Hero knows 3 skills", 10000), "skills taught (-56)");
	}

	/** Taps touch button 4 (again while a busy tick lost the tap) and runs entry i by keys. */
	static void quickMenu(int i) {
		QuickMenu q = QuickMenu.getInstance();
		assertTrue(Emulator.waitFor(() -> {
			Emulator.tap(18, 20);
			return Emulator.waitFor(() -> GameCanvas.menuPanel == q && q.open, 1000);
		}, 5000), "touch button 4 opens the QuickMenu");
		for (int k = 0; k < 20 && q.selected != i; k++) {
			Emulator.key(-2);
		}
		Emulator.key(-5);
	}

	/** The QuickMenu's character entry, then Skills: the skill tab. */
	static TabSkill skillTab() {
		quickMenu(1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the character menu");
		NpcMenuTest.choose(Language.skills);
		assertTrue(Emulator.waitFor(() -> GameCanvas.tabScreen.currentTab instanceof TabSkill
				&& GameCanvas.currentScreen == GameCanvas.tabScreen, 3000), "the skill tab");
		return (TabSkill) GameCanvas.tabScreen.currentTab;
	}

	/** Selects the skill's row (row 0 is the header; the rows follow Player.vecListSkill). */
	static void select(TabSkill tab, int skillId) {
		int row = Player.vecListSkill.indexOf(Skill_Info.getSkillFromID((short) skillId)) + 1;
		Emulator.tap(tab.x + tab.width / 2, tab.y + row * tab.itemHeight + tab.itemHeight / 2);
		assertTrue(Emulator.waitFor(() -> TabSkill.cmdMenu.cmdX >= 0, 2000), "its commands");
		Emulator.sleep(300);
	}

	@Test
	@Order(1)
	void touchButton4OpensTheQuickMenuAndEachEntryRuns() {
		int n = 1;
		for (int i = 0; i < n; i++) {
			int from = Emulator.serverLog.toString().length();
			quickMenu(i);
			n = QuickMenu.getInstance().items.size();
			String caption = ((iCommand) QuickMenu.getInstance().items.elementAt(i)).text;
			assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen != GameCanvas.gameScr || GameCanvas.currentDialog != null
					|| GameCanvas.menu.open || Emulator.serverLog.toString().indexOf("title", from) >= 0, 3000),
					caption + ": its screen, menu or dialog, or its request (-109)");
			GameCanvas.gameScr.Show(); // back on the map
			GameCanvas.menu.close();
		}
		assertEquals(12, n, "its entries");
	}

	@Test
	@Order(2)
	void aSkillIsUpgradedWithTheSkillPointsAndTooManyAreRefused() throws Exception {
		TabSkill tab = skillTab();
		select(tab, 0); // Slash
		assertEquals(2, Player.pointSkill, "a new character's skill points (-6)");
		upgrade("3");
		assertTrue(Emulator.waitFor(() -> NpcMenuTest.dialogSays("Not enough skill points: 2 left."), 3000), "the server tells");
		GameCanvas.end_Dialog();
		upgrade("2");
		assertTrue(Emulator.serverSaid("Hero upgrades Slash to level 3, 0 skill points left", 3000), "upgradeSkill (-56) served");
		assertTrue(Emulator.waitFor(() -> Player.pointSkill == 0 && Player.mLvSkill[0] == 3
				&& Skill_Info.getSkillFromID((short) 0).Lv_RQ == 3, 3000), "updateSkill (-56) and the points left (-6)");
		Emulator.tap(TabSkill.tabInfo.cmdX, TabSkill.tabInfo.cmdY);
		Emulator.sleep(500);
		assertNull(GameCanvas.subDialog, "with no points left the upgrade asks nothing");
		assertNull(GameCanvas.currentDialog);
	}

	/** The skill tab's upgrade: the amount typed in its input dialog, then Ok. */
	static void upgrade(String amount) throws Exception {
		Emulator.tap(TabSkill.tabInfo.cmdX, TabSkill.tabInfo.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.subDialog instanceof InputDialog, 2000), "it asks how many points");
		InputDialog d = (InputDialog) GameCanvas.subDialog;
		Emulator.typeIn(d.tfInput, amount);
		Emulator.tap(d.cmdLeft.cmdX, d.cmdLeft.cmdY);
	}

	@Test
	@Order(3)
	void jabPutOnHotKeySlot3IsCastFromIt() {
		TabSkill tab = (TabSkill) GameCanvas.tabScreen.currentTab;
		select(tab, 1); // Jab
		Emulator.tap(TabSkill.cmdMenu.cmdX, TabSkill.cmdMenu.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.open, 2000), "the hot-key choice (TabSkill.cmdMenu)");
		NpcMenuTest.choose("Key 4");
		Hotkey slot = Player.hotkeyPlayer[Player.currentTab][3];
		assertTrue(Emulator.waitFor(() -> slot.skill != null && slot.skill.ID == 1, 2000), "Jab on slot 3");
		iCommand close = GameCanvas.tabScreen.cmdRight;
		Emulator.tap(close.cmdX, close.cmdY);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen == GameCanvas.gameScr, 3000), "back on the map");

		GameServer.Mob slime = Emulator.server.mobs.get(0);
		MainObject mob = MainObject.get_Object(slime.id, (byte) 1);
		AutomationTest.focus(mob);
		Emulator.tap(Interface_Game.posHotkeys[3][0], Interface_Game.posHotkeys[3][1]);
		assertTrue(Emulator.serverSaid("Hero hits monster " + slime.id + " with Jab for 10: 90/100", 5000), "the tap on slot 3 cast Jab");
	}

	@Test
	@Order(4)
	void touchButton2FlipsTheHotKeyBarOnce() {
		PrintStream err = System.err; // the game's loop prints what it throws
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			byte tab = Player.currentTab;
			Emulator.tapUntil(20, 288, () -> Player.currentTab != tab, "the bar flips"); // touch button 2, above the soft keys
			Emulator.sleep(1500);
			assertNotEquals(tab, Player.currentTab, "and stays flipped");
		} finally {
			System.setErr(err);
		}
		assertFalse(printed.toString().contains("\tat "), "the game's loop threw: " + printed);
	}
}
