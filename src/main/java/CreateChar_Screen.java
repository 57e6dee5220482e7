/**
 * Character creation: five preset looks shown as portraits, a name field, and a preview of the
 * chosen look.
 */
public final class CreateChar_Screen extends mGameCanvas {
	public static CreateChar_Screen instance;
	private MyVector avatars = new MyVector((byte) 0);
	private Other_Player preview;
	private int cellSize = 30;
	public TField nameField;
	private int fieldY;
	private iCommand backCommand;
	private iCommand okCommand;

	static {
		short[][] idPairs = { { 1, 41 }, { -1, 2, 42 },
				{ 3, 43 }, { 44, 4 }, { 45, 24 }, { -1, 46, 25 }, { 47, 26 },
				{ 48, 27 }, { 49, 28 }, { -1, 29, 50 }, { 30, 51 }, { 31, 52 },
				{ 32, 53 }, { -1, 33, 58 }, { 34, 55 }, { 35, 56 }, { 36, 57 },
				{ -1, 37 }, { 38, 59 }, { 39, 60 } };
	}

	@Override
	public final void resetState() {
		// Both transitionId and stateId are set to 2 for this screen.
		GameCanvas.screenMode = GameCanvas.screenState = 2;
	}

	/**
	 * Created on first call and reused afterwards, so the constructor runs once.
	 */
	public static CreateChar_Screen getInstance() {
		return instance == null ? (instance = new CreateChar_Screen()) : instance;
	}

	@Override
	public final void Show(mGameCanvas back) {
		super.Show(back);
		// Each Show builds a new preview 10 px above the name field with a random look and clears
		// the name.
		this.preview = new Other_Player((short) 0, (byte) 0,
				Language.NULL, MotherCanvas.halfWidth, fieldY - 10);
		preview.look = (byte) CRes.random(1, 6);
		this.preview = applyLook(preview);
		this.nameField.setText(Language.NULL);
	}

	// Character creation screen initializer - sets up input fields and commands
	public CreateChar_Screen() {
		// Position name field at bottom of screen
		fieldY = MotherCanvas.h - 55;
		int centerX = MotherCanvas.halfWidth;
		// Create centered text field for character name input
		nameField = new TField(MotherCanvas.halfWidth - 40, fieldY,
				80);
		nameField.hint = Language.hint;
		okCommand = new iCommand(Language.ok, 0, this);
		backCommand = new iCommand(Language.back, 1, this);

		// Platform-specific command layout
		if (!GameCanvas.isTouch) {
			backCommand = AvMain.placeCommand(backCommand, 1);
			okCommand = AvMain.placeCommand(okCommand, 2);
			cmdRight = okCommand;
			okCommand = AvMain.placeCommand(okCommand, 0);
			cmdCenter = nameField.command;
			cmdLeft = backCommand;
		} else {
			backCommand = AvMain.placeCommand(backCommand, 2);
			okCommand = AvMain.placeCommand(okCommand, 1);
			cmdLeft = okCommand;
			cmdCenter = backCommand;
			cmdAltLeft = backCommand;
			cmdAltRight = okCommand;
		}

		// Focus cursor if keyboard available
		if (GameCanvas.hasKeyInput()) {
			nameField.setFocused(true);
		}
		// Initialize 5 character preset previews
		if (avatars.size() == 0) {
			for (int i = 1; i < 6; i++) {
				preview = new Other_Player((short) 0, (byte) 0,
						Language.NULL, 0, 0);
				preview.look = (byte) i;
				preview = applyLook(preview);
				avatars.addElement(preview);
			}
		}
	}

	// Handle character creation - send creation request to server
	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			// Validate name and send character creation to server
			if (nameField.text.length() > 0) {
				// The server receives the look, hairId and id that applyLook set on the preview.
				GlobalService.gI().createCharacter(nameField.text,
						preview.look, preview.hairId, preview.id);
			} else {
				GameCanvas
						.Start_Normal_Only_CmdClose_DiaLog(Language.closeDialogText);
			}
			break;
		case 1:
			// Return to previous screen or back to menu
			if (parentScreen != null) {
				parentScreen.Show(parentScreen.parentScreen);
			} else {
				GameCanvas.listCharScr.Show();
			}
			break;
		case 2:
			// Cycle to next character preview (1-5 wraparound)
			preview.look++;
			if (preview.look > 5) {
				preview.look = 1;
			}
			preview = applyLook(preview);
			break;
		}
		// The base handler always runs after the screen's own handling.
		super.commandPointer(index, subIndex);
	}

	// Draw character creation menu with portrait preview and name input
	@Override
	public final void paint(mGraphics g) {
		if (GameCanvas.mapBackGround != null) {
			GameCanvas.mapBackGround.paintBack(g);
			GameCanvas.mapBackGround.paintMiddle(g);
			GameCanvas.mapBackGround.paintFront(g);
		}
		int lookIndex = 0;
		// Draw 5 character preset portraits with selection border
		for (int j = 0; j < avatars.size(); j++) {
			Other_Player e = (Other_Player) avatars.elementAt(j);
			lookIndex = 0;
			// Highlight current preview class (check if look matches selected)
			if (e.look == preview.look) {
				lookIndex = 1;
			}
			// The first paint only loads the border image; borders are drawn from the next paint
			// on.
			if (AvMain.frameDigits == null) {
				AvMain.frameDigits = new FrameImage(mImage.createImage("/interface/border.png"), 26, 26);
			} else {
				// Row j is centred at cellSize/2 + j*cellSize + h12plus. For j=2 that is 75 +
				// h12plus.
				AvMain.frameDigits.drawFrame(lookIndex, cellSize / 2, cellSize
						/ 2 + (j * cellSize) + GameScreen.h12plus, 0, 3, g);
			}
			MainObject.drawAvatar(g, e.hairId, e.id, e.faceId,
					cellSize / 2 + 2,
					cellSize / 2 + (j * cellSize) + 37 + GameScreen.h12plus,
					2);
		}
		GameCanvas.resetTrans(g);
		nameField.paint(g);
		// Draw shadow and body for selected preview character
		preview.paintShadow(g, preview.x);
		preview.drawBody(g, preview.x, preview.y, true);
		if (preview.effect != null)
			preview.effect.paint(g);

		super.paint(g);
	}

	@Override
	public final void getInfo() {
		nameField.getInfo();
		preview.animate(10);
		if (GameCanvas.mapBackGround != null)
			GameCanvas.mapBackGround.update();
	}

	// Update character creation menu (keyboard navigation)
	@Override
	public final void updateKey() {
		int i = preview.look;

		super.updateKey();
		// Arrow key cycling (key 8 next, key 2 previous)
		if (GameCanvas.keyHit[8]) {
			GameCanvas.clearKeyHit(8);
			i++;
		} else if (GameCanvas.keyHit[2]) {
			GameCanvas.clearKeyHit(2);
			i--;
		}
		// Wraparound 1-5 range for character preview
		if (i != preview.look) {
			// Out-of-range values wrap: above 5 becomes 1, and 0 or below becomes 5.
			if (i > 5) {
				preview.look = 1;
			} else if (i <= 0) {
				preview.look = 5;
			} else {
				preview.look = (byte) i;
			}
			preview = applyLook(preview);
		}
	}

	@Override
	public final void updatePointer() {
		nameField.updatePointer();
		// Touch input: click character portrait to select preview
		if (GameCanvas.isPointSelect(0, 0 + GameScreen.h12plus, cellSize, cellSize * 5)) {
			// Example: a tap 75 px below h12plus gives row 2, which is look 3. Rows past the last
			// are clamped to 4.
			int i = ((GameCanvas.pointerY - GameScreen.h12plus) / cellSize);
			if (i > 4) {
				i = 4;
			}
			preview.look = (byte) (i + 1);
			preview = applyLook(preview);
			GameCanvas.isPointerSelect = false;
		}
		super.updatePointer();
	}

	// Forward the key code to the name field
	@Override
	public final void onEventCode(int code) {
		nameField.handleKey(code);
	}

	// Apply the appearance preset for the character's look (1-6)
	private static Other_Player applyLook(Other_Player character) {
		switch (character.look) {
		case 1:
			character.hairId = 0;
			character.id = 1;
			character.faceId = -1;
			character.headId = 3;
			character.bodyId = 4;
			character.legId = -1;
			character.weaponId = 33;
			break;
		case 2:
			character.hairId = 0;
			character.id = 24;
			character.faceId = -1;
			character.headId = 26;
			character.bodyId = 27;
			character.legId = 5;
			character.weaponId = 15;
			break;
		case 3:
			character.hairId = 0;
			character.id = 28;
			character.faceId = -1;
			character.headId = 30;
			character.bodyId = 31;
			character.legId = 180;
			character.weaponId = 44;
			break;
		case 4:
			character.hairId = 0;
			character.id = 32;
			character.faceId = -1;
			character.headId = 34;
			character.bodyId = 35;
			character.legId = 6;
			character.weaponId = 51;
			break;
		case 5:
			character.hairId = 0;
			character.id = 36;
			character.faceId = -1;
			character.headId = 38;
			character.bodyId = 39;
			character.legId = 7;
			character.weaponId = 7;
			break;
		case 6:
			character.hairId = 8;
			character.id = -1;
			character.faceId = 11;
			character.headId = 9;
			character.bodyId = 10;
			character.legId = -1;
			character.weaponId = 7;
			break;
		}
		// Set chat popup text for this look when one exists
		if (character.look < Language.dj.length)
			character.strChatPopup = Language.dj[character.look];
		return character;
	}
}
