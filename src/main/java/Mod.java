/**
 * Builds the mod's in-game menus. Each static method fills a MyVector with iCommand entries and
 * opens it through GameCanvas.menu.startAt, with GameCanvas.gameScr as the receiver. Each menu
 * passes its own negative code as the second iCommand argument and an entry index as the third.
 * Toggle labels are worded from the ModGame flags at the moment the menu is built, so they reflect
 * the state only until that flag changes and the menu is reopened. The single, eagerly built
 * instance also holds the per-level skill id tables.
 */
public final class Mod {
	private static final Mod instance;
	InputDialog inputDialog;

	static {
		instance = new Mod();
	}

	int idClass = -1;
	short[][] idSkill = null;

	/**
	 * There are six skill tables, one for each level entry in skill(). Each table has five rows,
	 * as many as the class entries modSkill lists (indexes 0 to 4), and each row holds three ids.
	 */
	final short[][] skill5 = {
			{33, 35, 37},
			{15, 29, 122},
			{44, 48, 50},
			{51, 53, 55},
			{58, 66, 68}
	};

	final short[][] skill10 = {
			{83, 84, 85},
			{86, 87, 123},
			{124, 125, 12},
			{52, 63, 56},
			{126, 127, 69}
	};

	final short[][] skill15 = {
			{180, 181, 182},
			{183, 184, 185},
			{186, 187, 188},
			{189, 190, 191},
			{192, 193, 194}
	};

	final short[][] skill20 = {
			{212, 213, 214},
			{215, 216, 217},
			{218, 219, 220},
			{221, 222, 223},
			{224, 225, 226}
	};

	final short[][] skill25 = {
			{271, 272, 273},
			{281, 282, 283},
			{291, 292, 293},
			{311, 312, 313},
			{301, 302, 303}
	};

	final short[][] skill30 = {
			{471, 472, 473},
			{481, 482, 483},
			{491, 492, 493},
			{511, 512, 513},
			{501, 502, 503}
	};

	public static Mod gI() {
		return instance;
	}

	public static void openCommand() {
		MyVector vector = new MyVector();
		// Entry indexes here are 0 and then 3 to 9, skipping 1 and 2. The third argument, not the
		// position in the list, identifies the choice.
		vector.addElement(new iCommand("Tàn sát", -53, 0, GameCanvas.gameScr));
		vector.addElement(new iCommand("Tốc độ game", -53, 3, GameCanvas.gameScr));
		vector.addElement(new iCommand("Mod Skill", -53, 4, GameCanvas.gameScr));
		// Tắt is shown while the flag is on and Bật while it is off, so the label reflects the
		// flag as it was when the menu opened.
		vector.addElement(new iCommand((ModGame.gI().numberDam.autoSkill1 ? "Tắt" : "Bật") + " dùng skill ô 1", -53, 5, GameCanvas.gameScr));
		vector.addElement(new iCommand((ModGame.gI().autoHoiSinh ? "Tắt" : "Bật") + " hồi sinh Beri", -53, 6, GameCanvas.gameScr));
		vector.addElement(new iCommand("Xóa nền", -53, 7, GameCanvas.gameScr));
		vector.addElement(new iCommand("Auto Chat", -53, 8, GameCanvas.gameScr));
		vector.addElement(new iCommand((ModGame.gI().ghimBoss ? "Tắt" : "Bật") + " ghim boss", -53, 9, GameCanvas.gameScr));

		GameCanvas.menu.startAt(vector, 2, "GAMEMOD.EXAMPLE");
	}

	public static void tansat() {
		MyVector vector = new MyVector();
		// Indexes are out of list order (0, 3, 1, 5, 2). Reordering these lines keeps each index
		// with its label, so the handling of each entry does not change.
		vector.addElement(new iCommand((ModGame.gI().numberDam.isTanSat ? "Tắt" : "Bật") + " tàn sát", -57, 0, GameCanvas.gameScr));
		vector.addElement(new iCommand("Ts toàn map", -57, 3, GameCanvas.gameScr));
		vector.addElement(new iCommand("Phạm vi Ts", -57, 1, GameCanvas.gameScr));
		vector.addElement(new iCommand("Loại quái ts", -57, 5, GameCanvas.gameScr));
		vector.addElement(new iCommand("Quay lại", -57, 2, GameCanvas.gameScr));

		GameCanvas.menu.startAt(vector, 2, "Tàn sát");
	}

	public static void chonquai() {
		MyVector vector = new MyVector();
		// Each monster category has its own flag in numberDam, and index 0 is the back entry.
		vector.addElement(new iCommand((ModGame.gI().numberDam.quaithuong ? "Tắt" : "Bật") + " quái thường", -60, 1, GameCanvas.gameScr));
		vector.addElement(new iCommand((ModGame.gI().numberDam.tinhanh ? "Tắt" : "Bật") + " tinh anh", -60, 2, GameCanvas.gameScr));
		vector.addElement(new iCommand((ModGame.gI().numberDam.thulinh ? "Tắt" : "Bật") + " thủ lĩnh", -60, 3, GameCanvas.gameScr));
		vector.addElement(new iCommand("Quay lại", -60, 0, GameCanvas.gameScr));

		GameCanvas.menu.startAt(vector, 2, "Tàn sát");
	}

	public static void speedGame() {
		MyVector vector = new MyVector();
		vector.addElement(new iCommand("Tăng", -54, 0, GameCanvas.gameScr));
		vector.addElement(new iCommand("Giảm", -54, 1, GameCanvas.gameScr));
		vector.addElement(new iCommand("Quay lại", -54, 2, GameCanvas.gameScr));

		// The title shows 100 minus the frame budget in ms. The default speedGame of 15 shows
		// Speed: 85, and a shorter budget shows a higher number.
		GameCanvas.menu.startAt(vector, 2, "Speed: " + (100L - ModGame.gI().speedGame));
	}

	public static void modSkill() {
		MyVector vector = new MyVector();
		for (int i = 0; i < 5; i++) {
			// Language.NClass is read from index 1, so entry i is labelled with class i + 1 while
			// carrying index i.
			vector.addElement(new iCommand(Language.NClass[i + 1], -56, i, GameCanvas.gameScr));
		}

		GameCanvas.menu.startAt(vector, 2, "Mod Skill");
	}

	public static void skill() {
		MyVector vector = new MyVector();
		vector.addElement(new iCommand("Skill 5", -55, 0, GameCanvas.gameScr));
		vector.addElement(new iCommand("Skill 10", -55, 1, GameCanvas.gameScr));
		vector.addElement(new iCommand("Skill 15", -55, 2, GameCanvas.gameScr));
		vector.addElement(new iCommand("Skill 20", -55, 3, GameCanvas.gameScr));
		vector.addElement(new iCommand("Skill 25", -55, 4, GameCanvas.gameScr));
		vector.addElement(new iCommand("Skill 30", -55, 5, GameCanvas.gameScr));

		GameCanvas.menu.startAt(vector, 2, "Mod Skill");
	}

	public static void maunen() {
		MyVector vector = new MyVector();
		vector.addElement(new iCommand("Nền gốc", -59, 0, GameCanvas.gameScr));
		vector.addElement(new iCommand("Nền đen", -59, 1, GameCanvas.gameScr));
		vector.addElement(new iCommand("Nền xanh", -59, 2, GameCanvas.gameScr));
		vector.addElement(new iCommand("Nền lục", -59, 3, GameCanvas.gameScr));

		GameCanvas.menu.startAt(vector, 2, "Xóa nền");
	}
}
