/**
 * Holds the mod's shared settings as public fields on one eagerly built instance, which Mod's
 * menus and the game loop read. It also has helpers to open the mod menu from a typed command,
 * test whether an object is a live monster, and show the reconnect dialog.
 */
public final class ModGame {
	private static final ModGame instance;

	static {
		instance = new ModGame();
	}

	public static ModGame gI() {
		return instance;
	}

	public NumberDam numberDam = new NumberDam();

	public boolean bangQuai, gomQuai, autoHoiSinh, ghimBoss, isBackGround;
	/**
	 * This is the frame budget in milliseconds for MotherCanvas.run. Lower values give shorter
	 * frames.
	 */
	public long speedGame = 15;

	public int x, y;

	public long timeInfo, timeHoiSinh;
	public int soLanHoiSinh;
	public long timeSelect;

	public int color = 0x4D9677;

	public String abc = "abc";


	/**
	 * Only the exact text menu is consumed and returns true. s must not be null, since equals is
	 * called on it.
	 */
	public static boolean handleCommand(String s) {
		if (s.equals("menu")) {
			Mod.gI().openCommand();
			return true;
		}
		return false;
	}

	public static boolean checkObject(final MainObject mainObject) {
		// A target counts only if it exists, is a type-1 object, is neither removed nor dead, has
		// HP above zero and is not in Action 4.
		return mainObject != null && !mainObject.isRemove && mainObject.typeObject == 1 && !mainObject.isDie && mainObject.Hp > 0 && mainObject.Action != 4;
	}

	public static void showReconnectDialog() {
		final MyVector vector = new MyVector();
		vector.addElement(GameScreen.cmdReconnect);
		vector.addElement(GameCanvas.gameScr.cmdCancel);
		GameCanvas.Start_ReConect_DiaLog(Language.lostConnection, vector);
	}


	public static String infoServer() {
		String host;

		host = "gamemod.example ";
		return host;
	}

	private static String toText(final int[] value) {
		final StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < value.length; ++i) {
			stringBuffer.append((char) value[i]);
		}
		return stringBuffer.toString();
	}

}
