/**
 * Two jobs under one name: the static loaders of the shared interface images held by AvMain and
 * Interface_Game (all under /interface/ unless named otherwise), and, as an instance, a one-line
 * text that scrolls sideways when it is wider than its cell.
 */
public final class LoadImageStatic {

	/** Visible width of the cell. */
	public int width;
	/** Current scroll offset of the text. */
	public int dx;
	/** Scroll limit: text width minus the visible width. */
	public int maxDx;
	/** Ticks waited before each scroll pass starts. */
	public int count;
	public int speed = 1;
	/** True while the text is wider than the cell and so scrolls. */
	public boolean isRun;

	public LoadImageStatic(int width) {
		this.width = width;
	}

	/** Sets the text; it scrolls only when wider than the cell. */
	public void setInfo(String text, mFont font) {
		maxDx = font.getWidth(text) - width;
		isRun = maxDx > 0;
		dx = 0;
		count = 0;
	}

	/** After a pause of 10 ticks the text moves by speed until maxDx, then starts over. */
	public void update() {
		if (isRun) {
			count++;
			if (count > 10) {
				dx += speed;
			}
			if (dx < maxDx) {
				return;
			}
		}
		dx = 0;
		count = 0;
	}

	public static mImage loadImage(String path) {
		return mImage.createImage(path);
	}

	public static FrameImage createFrameImage(String path, int w, int h) {
		return new FrameImage(mImage.createImage(path), w, h);
	}

	private static mImage img(String name) {
		return mImage.createImage("/interface/" + name + ".png");
	}

	private static mImage[] imgs(String name, int n) {
		mImage[] a = new mImage[n];
		for (int i = 0; i < n; ++i) {
			a[i] = img(name + i);
		}
		return a;
	}

	private static FrameImage frame(String name, int w, int h) {
		return new FrameImage(img(name), w, h);
	}

	/**
	 * Loads the shared interface images at start-up. The logo (loadImageLanguage) and the PvP
	 * images (loadPvPImages) are loaded when first drawn; the decorative panel sets only without
	 * low graphics (LoadLowGraphic).
	 */
	public static void loadImages() {
		AvMain.imgMess = img("mess");
		AvMain.imgPanelRight = img("panelright");
		AvMain.imgIconLarge = img("iconlarge");
		AvMain.imgChat = img("chat");
		PopupChat.borderImages = imgs("chatborder", 2);
		AvMain.imgStarSilver = img("starsilver");
		AvMain.imgHeart = img("heart");
		AvMain.imgBarFrame = img("barframe");
		AvMain.imgTabOn = img("tabon");
		AvMain.imgTick = img("tick");
		AvMain.imgCross = img("cross");
		AvMain.imgGlow = img("glow");
		AvMain.imgShine = img("shine");
		AvMain.imagex = img("imagex");
		AvMain.imagey = img("imagey");
		AvMain.imgPlate = img("plate");
		AvMain.imgPanelSmall = img("panelsmall");
		AvMain.imgPanelLarge = img("panellarge");
		AvMain.imgHudLeft = img("hudleft");
		AvMain.imgHudRight = img("hudright");
		AvMain.imgCorner = img("corner");
		AvMain.imgArrow = img("arrow");
		AvMain.paperBase = imgs("paper", 8);
		AvMain.cellImages = imgs("cell", 17);
		AvMain.buttonImages = imgs("button", 3);
		AvMain.slotImages = imgs("slot", 4);
		AvMain.frameImages = imgs("frame", 4);
		AvMain.barImages = imgs("bar", 4);
		AvMain.autoMain = frame("automain", 24, 24);
		AvMain.fraAutoFire = frame("autofire", 24, 24);
		AvMain.frameCornerTr = frame("cornertr", 8, 8);
		AvMain.frameBorderCorner = frame("bordercorner", 5, 5);
		AvMain.frameButtonCorner = frame("buttoncorner", 5, 5);
		AvMain.frameLetters = frame("letters", 16, 16);
		AvMain.frameSymbols = frame("symbols", 24, 24);
		AvMain.frameNumbers = frame("numbers", 16, 16);
		AvMain.frameStars = frame("stars", 14, 14);
		AvMain.frameArrows = frame("arrows", 14, 14);
		AvMain.frameFlags = frame("flags", 32, 32);
		AvMain.frameCoins = frame("coins", 24, 24);
		AvMain.frameGems = frame("gems", 16, 16);
		AvMain.frameClock = frame("clock", 16, 16);
		AvMain.frameShield = frame("shield", 16, 16);
		AvMain.frameSword = frame("sword", 16, 16);
		AvMain.frameRope = frame("rope", 6, 6);
		AvMain.frameRunes = frame("runes", 20, 20);
		AvMain.frameScroll = frame("scroll", 20, 20);
		AvMain.frameLock = frame("lock", 16, 16);
		AvMain.frameTrophy = frame("trophy", 24, 24);
		AvMain.frameFlame = frame("flame", 16, 16);
		AvMain.frameWave = frame("wave", 24, 24);
		AvMain.frameAnchor = frame("anchor", 24, 24);
		AvMain.frameMoon = frame("moon", 24, 24);
		AvMain.frameStone = frame("stone", 24, 24);
		AvMain.frameCloud = frame("cloud", 16, 16);
		AvMain.frameSun = frame("sun", 24, 24);
		AvMain.frameGear = frame("gear", 12, 12);
		AvMain.frameWing = frame("wing", 24, 24);
		AvMain.frameTorch = frame("torch", 20, 20);
		AvMain.frameChest = frame("chest", 20, 20);
		AvMain.bigIcons = frame("bigicons", 40, 40);
		AvMain.fraMoneyIcon = frame("moneyicon", 14, 14);
		AvMain.imgNumBack = img("numback");
		AvMain.imgHotkeyFrame = img("hotkeyframe");
		AvMain.imgComboSlot = img("comboslot");
		AvMain.imgComboNext = img("combonext");
		AvMain.imgComboDone = img("combodone");
		AvMain.fraComboEffect = frame("comboeffect", 24, 24);
		AvMain.fraFocus = frame("focus", 16, 16);
		AvMain.fraClickEffect = frame("clickeffect", 24, 24);
		AvMain.fraHotkeyLock = frame("hotkeylock", 16, 16);
		AvMain.imgStar = img("star");
		AvMain.imgLoadBar = img("loadbar");
		AvMain.imgGradeIcons = img("gradeicons");
		AvMain.imgSpecialMark = img("specialmark");
		AvMain.imgCell = img("cellbg");
		AvMain.imgCleared = img("cleared");
		AvMain.imgItemFrame = img("itemframe");
		MainItem.iconSheet = img("iconsheet");
		AvMain.imgLevelLock = img("levellock");
		AvMain.imgAvatarFrame = img("avatarframe");
		AvMain.imgRemoveMark = img("removemark");
		AvMain.imgLock = img("lockmark");
		AvMain.imgLeftMark = img("leftmark");
		AvMain.imgFocus = img("focusmark");
		AvMain.imgProgress = img("progress");
		AvMain.imgItemMark = img("itemmark");
		AvMain.imgSlotBg = img("slotbg");
		AvMain.G = img("monsterwait");
		AvMain.imgTagSheet = img("tagsheet");
		AvMain.sprites = imgs("sprites", 2);
		AvMain.symbolImages = imgs("symbol", 17);
		AvMain.imgSlot = imgs("slotimg", 5);
		AvMain.imgUi = imgs("ui", 4);
		MainTab.closeIcon = frame("close", 26, 26);
		MsgDialog.frameIcon = frame("loading", 16, 16);
		MsgDialog.frameImage2 = frame("giftmark", 18, 16);
		MainEvent.imgOnline = img("online");
		Boat.imgBoatBody = img("boatbody");
		Boat.imgWave = img("boatwave");
		Boat.imgWaveAlt = img("boatwavealt");
		Boat.imgWaveSky = img("boatwavesky");
		Boat.frameSplash = frame("boatsplash", 24, 24);
		Boat.frameSplashSmall = frame("boatsplashsmall", 16, 16);
		Boat.frameSplashSky = frame("boatsplashsky", 24, 24);
		Boat.anim = frame("boatanim", 64, 64);
		MainObject.imgShadow = img("shadow");
		MainObject.imgTomb = img("tomb");
		MainEvent.iconFrame = frame("eventicons", 16, 16);
		MainTab.images = imgs("tabframe", 2);
		Interface_Game.imgHotkeyBar = imgs("hotkeybar", 2);
		Interface_Game.imgHotkeyBtn = imgs("hotkeybtn", 3);
		Interface_Game.imgTouchBtn = imgs("touchbtn", 6);
		QuickMenu.imgBg = img("quickmenubg");
		QuickMenu.imgArrow = img("quickmenuarrow");
		// one icon per QuickMenu command id, two 24x24 frames (normal, selected)
		QuickMenu.icons = new FrameImage[17];
		for (int i = 0; i < QuickMenu.icons.length; ++i) {
			QuickMenu.icons[i] = frame("quickmenu" + i, 24, 24);
		}
		Interface_Game.imgInfoBack = img("infoback");
		Interface_Game.imgInfoFront = img("infofront");
		Interface_Game.imgLevelBadge = img("levelbadge");
		Interface_Game.imgLevelBadge100 = img("levelbadge100");
		Interface_Game.imgTitleBar = img("titlebar");
		Interface_Game.imgNotifyCapL = img("notifycapl");
		Interface_Game.imgNotifyCapR = img("notifycapr");
		Interface_Game.frameNotifyState = frame("notifystate", 16, 16);
		Interface_Game.gameIcons = frame("gameicons", 16, 16);
		Interface_Game.icons = imgs("icons", 2);
		Interface_Game.frameLogo = frame("logoserver", 24, 24);
		LoadLowGraphic();
	}

	/**
	 * The decorative panel sets are loaded only without low graphics; with low graphics they are
	 * dropped and AvMain draws its plain boxes instead.
	 */
	public static void LoadLowGraphic() {
		if (GameCanvas.lowGraphic) {
			AvMain.infoImages = null;
			AvMain.rollImages = null;
			AvMain.panelImages = null;
			AvMain.imgCorners = null;
		} else {
			AvMain.infoImages = imgs("info", 26);
			AvMain.rollImages = imgs("roll", 8);
			AvMain.panelImages = imgs("panel", 18);
			AvMain.imgCorners = imgs("corners", 9);
		}
	}

	/** The logo of the current language (English: logo_e). */
	public static void loadImageLanguage() {
		AvMain.imgLg = img(GameCanvas.langType == 1 ? "logo_e" : "logo");
	}

	public static void loadPvPImages() {
		AvMain.imgDivider = img("divider");
		AvMain.imgArrowLeft = img("arrowleft");
		AvMain.imgArrowRight = img("arrowright");
	}
}
