/*
 * Runs the login screen: user and password fields, a server picker that opens as a list, a side
 * menu of settings, and a decorative background with wandering sprites and a moving logo. Each
 * frame getInfo advances the animations, the fields and the sprites, and paint draws them;
 * updateKey and updatePointer move focus and open or close the server list through scrollState.
 * Menu choices come back as numbered commands to commandPointer, which logs in, registers, toggles
 * saved settings or edits the stored server address. Sprites, effects, the logo position and the
 * list offset are static, so they keep their values between instances and Show calls.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class LoginScreen extends mGameCanvas {

	/**
	 * 0 puts the login command in the centre slot and any other value puts the register command
	 * there; commandPointer case 2 toggles it and updateCurrentField applies it.
	 */
	public byte state = 0;
	public TField tfUser, tfPass;
	private TField tfServer;
	private iCommand cmdLogin, cmdMenu, cmdBack, cmdOptions, cmdGraphic, cmdGuest,
			cmdLang, cmdContinue, cmdRegister, cmdBg;
	private static iCommand cmdInfo;
	private iCommand cmdDeleteData;
	
	/**
	 * Becomes 40 on touch screens; it spaces the fields vertically, and the server box sits one
	 * row below the password field.
	 */
	private int rowHeight = 32;
	/**
	 * 0 means the text fields have focus, -2 means the closed server box has key focus, 2 means
	 * the server list is open, and -1 is set after a tap closes the list.
	 */
	private int scrollState = 0;
	/**
	 * Refreshed from GameCanvas.serverNames before each paint, key and pointer pass, because that
	 * list can grow after construction.
	 */
	private int rowCount = 0;
	/**
	 * Moves the server labels up by 4 pixels on touch screens.
	 */
	private int touchOffset = 0;
	
	/**
	 * Width of the panel behind the form; Show resets it to 5 and getInfo grows it toward
	 * panelTargetWidth.
	 */
	private int panelWidth;
	private int panelTargetWidth = 180;
	/**
	 * Grows each frame during the panel's opening animation and is not reset by Show.
	 */
	private int panelStep = 6;
	/**
	 * Static because paintLogo and getInfo use it to position the logo.
	 */
	private static int formTop = 0;
	private int formHeight = 85;
	
	public static int logoY;
	/**
	 * Starting logo position, used only when logoY is still 0.
	 */
	public static int logoTargetY = 50;
	
	private static final int ANIM_IDLE = 0;
	private static final int ANIM_BLINK = 1;
	private static final int ANIM_ALT = 2;
	public static int animState = ANIM_IDLE;
	/**
	 * Counts calls to updateAnim; at 40 it forces the blink state.
	 */
	private static int animTimer;
	
	private InputDialog ipDialog;
	private static MyVector effects = new MyVector((byte) 0);
	private static MyVector objects = new MyVector((byte) 0);
	public static boolean canLogin = false;
	private static boolean justShown = false;
	/**
	 * Vertical shift of the open server list, set once in paint and never recomputed while it is
	 * non-zero.
	 */
	private static int listOffset = 0;
	
	/**
	 * Sets the form size and positions the fields around the screen centre, then loads the saved
	 * server address and places the commands for touch or key devices.
	 */
	public LoginScreen() {
		new MyVector();
		if (GameCanvas.isTouch) {
			// formHeight is computed before rowHeight becomes 40, so it uses the starting 32: 120
			// + 32 + 2 = 154 on touch, and 85 + 32 + 2 = 119 otherwise.
			formHeight = 120 + rowHeight + 2;
			rowHeight = 40;
			touchOffset = 4;
		} else {
			formHeight = 85 + rowHeight + 2;
		}
		rowCount = GameCanvas.serverNames[GameCanvas.langType].length;
		// The form is centred vertically and then pushed 23 pixels down, which leaves room above
		// it for the logo.
		formTop = MotherCanvas.halfHeight - formHeight / 2 + 23;
		tfUser = new TField(MotherCanvas.halfWidth - 70, formTop + 17, 140);
		tfUser.hint = Language.userName;

		// The server field sits one row above the user field, and the password field sits one row
		// below it.
		tfServer = new TField(MotherCanvas.halfWidth - 70, formTop + 17 - rowHeight, 140);
		if (CRes.loadRMSData("MAIN_ip_last") != null) {
			GameCanvas.ipServer = SaveRms.loadIp().trim();
			tfServer.setText(GameCanvas.ipServer);
		} else {
			tfServer.setText("192.168.1.71");
		}

		tfPass = new TField(MotherCanvas.halfWidth - 70, formTop + 17 + rowHeight, 140);
		// Input type 2 is the only type this class sets, and only on the password field.
		tfPass.inputType = 2;
		tfPass.hint = Language.password;
		cmdGuest = new iCommand(Language.playNow, 7, this);
		
		cmdLogin = new iCommand(Language.login, 0, this);
		cmdMenu = new iCommand(Language.menu, 1, this);

		cmdBack = new iCommand(Language.register, 3, this);
		cmdOptions = new iCommand(Language.exit, 4, this);
		cmdGraphic = new iCommand(Language.turnOn + Language.lowGraphic, 6, this);
		cmdContinue = new iCommand(Language.lastAccount, 12, this);
		cmdInfo = new iCommand(Language.soundSetting, 13, this);
		cmdLang = new iCommand(Language.accountService, 10, this);
		cmdDeleteData = new iCommand(Language.deleteData, 15, this);
		cmdRegister = new iCommand(Language.background, 18, this);
		if (GameCanvas.lowGraphic)
			cmdGraphic.text = Language.turnOff + Language.lowGraphic;
		
		cmdBg = new iCommand(Language.turnOn + Language.notch, 19, this);
		if (GameCanvas.blackScreen)
			cmdBg.text = Language.turnOff + Language.notch;
		
		// Both login and register get slot 0 from placeCommand; updateCurrentField decides which
		// one becomes cmdCenter.
		cmdLogin = AvMain.placeCommand(cmdLogin, 0);
		cmdBack = AvMain.placeCommand(cmdBack, 0);
		cmdMenu = AvMain.placeCommand(cmdMenu, 1);
		if (GameCanvas.isTouch) {
	        // The corner margin doubles from 15 to 30 pixels when blackScreen is on.
	        int x2 = GameCanvas.blackScreen ? 30 : 15;
	        cmdMenu.setCommand(x2, MotherCanvas.h - 15, AvMain.frameWave, Language.NULL);
	        cmdLang.setCommand(MotherCanvas.screenWidth - x2, MotherCanvas.h - 15, AvMain.frameAnchor, Language.NULL);
	        // On touch the account service command stays on screen as the right soft command, so
	        // the touch menu in case 1 leaves it out.
	        cmdRight = cmdLang;
		}
		if (GameCanvas.hasKeyInput())
			tfUser.setFocused(true);

		if (GameCanvas.isTouch) {
			// On touch the login command becomes a large button centred on the form's bottom edge,
			// with the register button placed just above it.
			cmdLogin.setCommand(MotherCanvas.halfWidth, formTop + formHeight, AvMain.frameMoon, Language.NULL);
			cmdLogin.isBigButton = true;
			cmdBack.cmdX = MotherCanvas.halfWidth;
			cmdBack.cmdY = formTop + formHeight - iCommand.defaultH + 8;
		}
		cmdLeft = cmdMenu;
		cmdAltLeft = cmdMenu;
		updateFieldFocus();
		
		// Read after the MAIN_ip_last record, so an address saved here by connectServer takes the
		// place of that one in GameCanvas.ipServer, while tfServer keeps the older text.
		byte[] data = CRes.loadRMSData("Main_IPNEW");
		if (data != null) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				GameCanvas.ipServer = dis.readUTF();
				dis.close();
			} catch (Exception e) {}
		}
		// logoY is static, so a logo already moved by an earlier screen keeps its position.
		if (logoY == 0) {
			logoY = logoTargetY;
		}
	}

	@Override
	public final void Show(mGameCanvas from) {
		Show();
	}
	@Override
	public final void resetState() {
		GameCanvas.screenMode = 2;
		GameCanvas.screenState = 2;
	}

	@Override
	public final void Show() {
		if (GameScreen.vecEffect != null)
			GameScreen.vecEffect.list.removeAllElements();
		
		if (GameCanvas.mapBackGround == null)
			GameCanvas.mapBackGround = new MapBackGround();
		GameCanvas.mapBackGround.reset();
		
		GameScreen.player = null;
		Session_ME.gI().close();
		state = 0;
		updateCurrentField();
		
		// Restarting at 5 makes getInfo play the panel's opening animation again.
		panelWidth = 5;
		// Sprites are kept when switching between the two login screens and cleared when coming
		// from any other screen.
		if (GameCanvas.currentScreen != null && GameCanvas.currentScreen != GameCanvas.loginScr
				&& GameCanvas.currentScreen != GameCanvas.firstLoginScr) {
			clearSprites();
		}
		super.Show();
		float volume = mSound.volume;
		mSound.stopAll();
		// Stays true until the next updateObjects call.
		justShown = true;
	}

	public static void clearSprites() {
		objects.list.removeAllElements();
		effects.list.removeAllElements();
	}

	public static void resetAnim() {
	}

	/**
	 * Chooses the centre command from state: the login command when state is 0, otherwise the
	 * register command.
	 */
	public final void updateCurrentField() {
		if (state == 0)
			cmdCenter = cmdLogin;
		else
			cmdCenter = cmdBack;
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			// Both fields must hold something other than whitespace; otherwise a dialog asks for a
			// user name and password.
			if (tfUser.text.trim().length() > 0 && tfPass.text.trim().length() > 0) {
				ListChar_Screen.selectedIndex = -1;
				LoginScreen.doLogin(true, (byte) 0, tfUser.text, tfPass.text);
			} else
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.enterUserPass);
			break;
		case 1:
			MyVector vecMenu = new MyVector();
			SaveRms.lastUser = Language.NULL;
			SaveRms.load();
			// Offers the last account only when a last user name was loaded and no MAIN_user_pass
			// record exists.
			if (SaveRms.lastUser.length() > 0 && CRes.loadRMSData("MAIN_user_pass") == null) {
				cmdContinue.text = Language.lastAccount + " "
						+ SaveRms.lastUser;
				vecMenu.addElement(cmdContinue);
			}
			vecMenu.addElement(cmdGuest);
			vecMenu.addElement(cmdGraphic);
			if (!GameCanvas.isTouch) {
				vecMenu.addElement(cmdLang);
			}
			vecMenu.addElement(cmdInfo);
			cmdRegister.text = Language.turnOn + Language.background;
			// The label offers the opposite of the current setting: turn off while the background
			// is shown, turn on while it is off.
			if (!GameCanvas.offBackground) {cmdRegister.text = Language.turnOff + Language.background;}
			vecMenu.addElement(cmdRegister);
			if (GameCanvas.isTouch) {
				cmdBg.text = Language.turnOn + Language.notch;
				if (GameCanvas.blackScreen) {cmdBg.text = Language.turnOff + Language.notch;}
				vecMenu.addElement(cmdBg);
			}
			vecMenu.addElement(cmdDeleteData);
			vecMenu.addElement(cmdOptions);
			if (GameScreen.isDebug) {
				iCommand cmdIP = new iCommand("NHAP IP", 8, this);
				vecMenu.addElement(cmdIP);
				iCommand cmdIP2 = new iCommand("TEST 146 port 23", 17, this);
				vecMenu.addElement(cmdIP2);
			}
			// Offers to clear the address only while one is set; case 14 clears it from memory and
			// from storage.
			if (GameCanvas.ipServer.length() > 0) {
				iCommand cmdClearIP = new iCommand("XOA IP", 14, this);
				vecMenu.addElement(cmdClearIP);
			}
			GameCanvas.menu.startAt(vecMenu, 0, Language.menu);
			break;
		case 2:
			if (state == 0)
				state = 1;
			else
				state = 0;
			updateCurrentField();
			break;
		case 3:
			if (tfUser.text.trim().length() > 0 && tfPass.text.trim().length() > 0) {
				// Registration uses the same two text fields as login.
				GameCanvas.prepareConnect(); 
				GlobalService.gI().register(tfUser.text, tfPass.text);
				GameCanvas.Start_Msg_DiaLog(Language.pleaseWait, false);
			} else
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.enterUserPass);
			break;
		case 4:
			GameCanvas.Start_Cmd_DiaLog(Language.exitConfirm, new iCommand(Language.exit, 5, this), true);
			break;
		case 5:
			GameMidlet.exitGame();
			break;
		case 6:
			// Flips the setting, updates the label, saves it as one byte (1 for on, 0 for off),
			// then reloads the images for the new mode; a save error is ignored and the change
			// still applies.
			GameCanvas.lowGraphic = !GameCanvas.lowGraphic;
			cmdGraphic.text = Language.turnOn + Language.lowGraphic;
			if (GameCanvas.lowGraphic)
				cmdGraphic.text = Language.turnOff + Language.lowGraphic;
			try {
				byte[] graphic = new byte[1];
				graphic[0] = (byte) (GameCanvas.lowGraphic ? 1 : 0);
				CRes.saveRMS("SUB_LOWGRAPHIC", graphic);
			} catch (Exception e) {}
			LoadImageStatic.LoadLowGraphic();
			break;
		case 7:
			ListChar_Screen.selectedIndex = -1;
			LoginScreen.doLogin(true, (byte) 1, Language.NULL, Language.NULL);
			break;
		case 8:
			ipDialog = new InputDialog();
			iCommand cmdIP = new iCommand("OK", 9, this);
			ipDialog.show("NHAP IP", cmdIP, false, "IP-PORT");
			GameCanvas.currentDialog = ipDialog;
			break;
		case 9:
			// Reads the text the user typed into the dialog that case 8 opened, so case 8 must run
			// before this one.
			GameCanvas.ipServer = ipDialog.tfInput.text.trim();
			connectServer();
			break;
		case 10:
			MyVector languages = new MyVector();
			// All four entries send index 11 and differ only in subIndex 0 to 3, which case 11
			// ignores, so they all show the same message.
			languages.addElement(new iCommand(Language.accountFirst, 11, 0, this));
			languages.addElement(new iCommand(Language.accountSecond, 11, 1, this));
			languages.addElement(new iCommand(Language.accountThird, 11, 2, this));
			languages.addElement(new iCommand(Language.accountFourth, 11, 3, this));
			GameCanvas.menu.startAt(languages, 2, Language.accountService);
			break;
		case 11:
			// langType 1 picks the English text and any other value picks the Vietnamese one.
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog(
				GameCanvas.langType == 1 ? "Please visit the website: game.example to continue" 
				: "Vui l\u00f2ng truy c\u1eadp website: game.example \u0111\u1ec3 thao t\u00e1c"
			);
			break;
		case 12:
			GameCanvas.firstLoginScr.autoLogin();
			break;
		case 13:
			// Builds a 100 by 130 sound dialog centred on the screen and 5 pixels above the
			// middle, with five items 28 pixels wide and a single close command.
			final MsgSound msg = new MsgSound();
			msg.font = mFont.tahoma_7_black;
			msg.init();
			msg.cmdList = new MyVector();
			iCommand cmdClose = new iCommand(Language.dong, 12, msg);
			msg.cmdList.addElement(cmdClose);
			msg.defaultCommand = cmdClose;
			msg.dialogWidth = 100;
			msg.wContent = msg.dialogWidth;
			msg.nItem = 5;
			msg.wItem = 28;
			msg.dialogHeight = 130;
			msg.xDia = MotherCanvas.halfWidth - msg.dialogWidth / 2;
			msg.yDia = MotherCanvas.halfHeight - msg.dialogHeight / 2 - 5;
			msg.targetWidth = msg.dialogWidth;
			msg.layoutCommands(-2, false);
			GameCanvas.setCurrentDialog(msg);
			break;
		case 14:
			GameCanvas.ipServer = Language.NULL;
			CRes.deleteRMS("Main_IPNEW");
			break;
		case 15:
			GameCanvas.Start_Cmd_DiaLog(Language.deleteDataConfirm, new iCommand(Language.yes, 16, this), true);
			break;
		case 16:
			canLogin = false;
			// Deletes every stored record, then sets canLogin to false so the next doLogin
			// connects again, and reloads the settings and data through loadSettings.
			CRes.deleteAllRms();
			GameCanvas.end_Dialog();
			loadSettings();
			break;
		case 17:
			GameCanvas.ipServer = "192.168.1.146-20123";
			connectServer();
			break;
		case 18:
			GameCanvas.offBackground = !GameCanvas.offBackground;
			try {
				byte[] offBg = new byte[1];
				offBg[0] = (byte) (GameCanvas.offBackground ? 1 : 0);
				CRes.saveRMS("SUB_OFFBG", offBg);
			} catch (Exception e) {}
			break;
		case 19:
		    // Saved as one byte, as in the other toggles; Interface_Game.reset runs afterward so
		    // the layout picks up the new margin.
		    GameCanvas.blackScreen = !GameCanvas.blackScreen;
		    try {
		        byte[] taithoVal = new byte[1];
		        taithoVal[0] = (byte) (GameCanvas.blackScreen ? 1 : 0);
		        CRes.saveRMS("SUB_TAITHO", taithoVal);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    Interface_Game.reset();
		    break;
		}
		super.commandPointer(index, subIndex);
	}

	/**
	 * An empty address deletes the stored record; otherwise the address is shown as its IP and
	 * port, split on "-", and saved with writeUTF under the key the constructor reads. For example
	 * "host-5000" shows IP:host PORT:5000, and a value without "-" shows an empty port.
	 */
	private static void connectServer() {
		if (GameCanvas.ipServer.length() == 0) {
			CRes.deleteRMS("Main_IPNEW");
		} else {
			String[] ipPort = mFont.split(GameCanvas.ipServer, "-");
			GameCanvas.Start_Normal_Only_CmdClose_DiaLog("IP:" + ipPort[0] + " PORT:" + (ipPort.length > 1 ? ipPort[1] : ""));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			try {
				dos.writeUTF(GameCanvas.ipServer);
				CRes.saveRMS("Main_IPNEW", bos.toByteArray());
				dos.close();
			} catch (Exception e) {}
		}
	}

	@Override
	public final void paint(mGraphics g) {
		try {
			if (GameCanvas.mapBackGround != null) {
				GameCanvas.mapBackGround.paintBack(g);
				GameCanvas.mapBackGround.paintMiddle(g);
				GameCanvas.mapBackGround.paintFront(g);
			}
		} catch (Exception e) {}
		paintObjects(g);
		AvMain.paintPaper(g, MotherCanvas.halfWidth - panelWidth / 2, formTop, panelWidth, formHeight, 0);
		GameCanvas.resetTrans(g);
		paintLogo(g, MotherCanvas.halfWidth);
		
		mFont.tahoma_7_black.drawString(g, "Ver: 1.1.3", MotherCanvas.screenWidth - 2, 2 + GameScreen.h12plus, 1);
		mFont.tahoma_7_black.drawString(g, "No: 1", MotherCanvas.screenWidth - 2, 4 + GameScreen.h12plus + GameCanvas.lineHeight / 2, 1);
		GameCanvas.resetTrans(g);
		// The clip matches the panel's current width, so the fields appear as the panel widens;
		// the flag passed to paintField is true once the panel's left edge is left of the field's
		// x.
		g.setClip(MotherCanvas.halfWidth - panelWidth / 2, 0, panelWidth, MotherCanvas.h);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		tfUser.paintField(g, MotherCanvas.halfWidth - panelWidth / 2 < tfUser.x);
		mGraphics.restoreCanvas();
		g.setClip(MotherCanvas.halfWidth - panelWidth / 2, 0, panelWidth, MotherCanvas.h);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		tfPass.paintField(g, MotherCanvas.halfWidth - panelWidth / 2 < tfPass.x);
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		// The server list can arrive (Server.taiNen) after this screen was built.
		rowCount = GameCanvas.serverNames[GameCanvas.langType].length;
		// With more than two servers the list is shifted up by 15 pixels per row, for example by
		// -60 for four servers, so it opens upward over the form.
		if (rowCount > 2 && listOffset == 0) {listOffset = -15 * rowCount;}
		
if (scrollState != 2) {
    String label = Language.server + " " + GameCanvas.serverNames[GameCanvas.langType][GameCanvas.serverIndex];
    // Chooses frame style 0 and arrow row 0 while the box has key focus (scrollState -2), and 1
    // for both otherwise; the arrow row is text * 10 pixels down in imgArrow.
    int text = (scrollState == -2) ? 0 : 1;
    AvMain.drawBoxFrame(g, tfPass.x, tfPass.y + rowHeight, tfPass.width, tfPass.height,
            (byte) 0, text);
    mFont.tahoma_7b_black.drawString(g, label,
            tfPass.x + 4, tfPass.y + tfPass.height - 16 + rowHeight - touchOffset,
            0);
    g.drawRegion(AvMain.imgArrow, 0, text * 10, 15, 10, 0,
            tfPass.x + tfPass.width - 12, tfPass.y + rowHeight + tfPass.height / 2,
            3);
} else {
    AvMain.drawBoxFrame(g, tfPass.x, tfPass.y +rowHeight  + listOffset, tfPass.width,
            tfPass.height * rowCount - 1, (byte) 0, 0);
    // Draws each row one field height apart, with a 1-pixel divider above every row after the
    // first, and highlights the selected row only on devices with key input.
    for (int i = 0; i < rowCount; i++) {
        if (i > 0) {
            g.setColor(-4167672);
            g.fillRect(tfPass.x + 6, tfPass.y + rowHeight + i * tfPass.height - 1 + listOffset,
                    tfPass.width - 12, 1);
        }
        if (GameCanvas.hasKeyInput() && i == GameCanvas.serverIndex) {
            g.setColor(-2582464);
            g.fillRect(tfPass.x + 3, tfPass.y + rowHeight + GameCanvas.serverIndex * tfPass.height + 3 + listOffset,
                    tfPass.width - 4, tfPass.height - 6);
        }
        String label = Language.server + " " + GameCanvas.serverNames[GameCanvas.langType][i];
		// Only the last row, when the list has more than one row, gets an animated gear after its
		// label, which advances one frame every 5 ticks and loops over frameGear's frames.
		if (i > 0 && i == GameCanvas.serverNames[GameCanvas.langType].length - 1)  {
			int lblWidth = mFont.tahoma_7b_black.getWidth(label);
			int frame = GameCanvas.gameTick / 5 % AvMain.frameGear.frameCount;
			AvMain.frameGear.drawFrame(frame, tfPass.x + 4 + lblWidth + 16, tfPass.y + tfPass.height - 16 + rowHeight + i * tfPass.height - touchOffset + 4 + listOffset, 0, 3, g);
		}
		mFont.tahoma_7b_black.drawString(g, label, tfPass.x + 4,
                tfPass.y + tfPass.height - 16 + rowHeight + i * tfPass.height - touchOffset + listOffset,
                0);
    }
}
		
		// The big icon and the commands are hidden while the list is open or the server box has
		// key focus.
		if (scrollState != 2 && scrollState != -2) {
			if (GameCanvas.isTouch && !GameCanvas.lowGraphic) {
				AvMain.bigIcons.drawFrame(animState,  cmdLogin.cmdX, cmdLogin.cmdY, 0, 3, g);
			}
			super.paint(g);
		}
	}

	/**
	 * Draws the language logo centred at logoX and logoY, loading it first if needed; an extra
	 * frame is drawn over it only for langType 0 without low graphics, when serverIndex is below
	 * frameStone's frame count and the screen is under 240 pixels high.
	 */
	public static void paintLogo(mGraphics g, int logoX) {
		if (AvMain.imgLg == null) {
			LoadImageStatic.loadImageLanguage();
		}
		g.drawImage(AvMain.imgLg, logoX, logoY, 3);
		if (GameCanvas.langType == 0 && !GameCanvas.lowGraphic) {
			GameCanvas.loadLogoFrames();
			int frames = AvMain.frameStone.frameCount;
			if (GameCanvas.serverIndex < frames) {
				if (MotherCanvas.h < 240) {
					Interface_Game.frameLogo.drawFrame(
							GameCanvas.serverIndex + 1, 
							logoX + 34,
							logoY + 17,
							0,
							3, g
					);
				}
			}
		}
	}
	
	/**
	 * Moves logoY 2 pixels per call toward targetY and clamps it so it never passes the target.
	 */
	public static void moveLogo(int targetY) {
	    if (logoY > targetY) {
	    	logoY -= 2;
	    	if (logoY < targetY) logoY = targetY;
	    } else if (logoY < targetY) {
	    	logoY += 2;
	    	if (logoY > targetY) logoY = targetY;
	    }
	}

	/**
	 * Sorting by y paints objects further down the screen after, and so over, those higher up;
	 * effects are drawn last, over all objects.
	 */
	public static void paintObjects(mGraphics g) {
        CRes.sortByY(objects);
        for (int i = 0; i < objects.size(); i++) {
            MainObject o = (MainObject) objects.elementAt(i);
            o.paint(g);
            o.ySort = o.y;
        }
        for (int i = 0; i < effects.size(); i++) {
            MainEffect e = (MainEffect) effects.elementAt(i);
            e.paint(g);
        }
	}

	/**
	 * Moves each object by its velocity and steps its current action, giving idle objects a random
	 * chance to wander or attack, and removes objects that leave the screen and effects that have
	 * finished.
	 */
	public static void updateObjects() {
        for (int i = 0; i < objects.size(); i++) {
            MainObject o = (MainObject) objects.elementAt(i);
            o.x += o.vx;
            o.y += o.vy;
            o.updateState();
            o.frame++;
            switch (o.Action) {
            case 0:
                o.updateStand();
                break;
            case 1: // move
                int[] seq = o.frameRun;
                if (o.isSwim() && o.boatSea != null)
                    seq = o.frameSwimRun;
                // Wraps the run animation to its first frame once the frame counter passes the end
                // of the sequence.
                if (o.frame > seq.length - 1)
                    o.frame = 0;
                if (o.vx == 0 && o.vy == 0 && o.posTransRoad == null) {
                    o.Action = 0;
                    o.frame = 0;
                }
                o.frameIndex = seq[o.frame];
                break;
            case 2: 
                o.updateAttack();
                break;
            default:
                break;
            }
            o.updatePosition();
            
            // An object left running with no velocity returns to standing at frame 0.
            if (o.vx == 0 && o.vy == 0 && o.Action == 1) {
                o.Action = 0;
                o.frame = 0;
            }
            
            if (o.boatSea != null) {
                // Objects with a boat wander with a 1-in-20 chance per idle update, 40 to 120
                // pixels sideways and 24 to 48 down, and their target is held between h - 170 and
                // h - 100.
                if (o.Action == 0 && CRes.random(20) == 0) { // DONG VAT BIEN
                	int offX = CRes.random(40, 120);
                	// The xStand sign sets the direction: a negative xStand moves right and a
                	// positive one moves left, and the removal check below uses the same rule.
                	o.toX = o.x + (o.xStand < 0 ? offX : -offX); 
                	o.toY = o.y + CRes.random(24, 48);
                	if (o.toY < MotherCanvas.h - 170)
                		o.toY = MotherCanvas.h - 170;
                	if (o.toY > MotherCanvas.h - 100)
                		o.toY = MotherCanvas.h - 100;
                    o.Action = 1;
                }
            } else { // KO PHAI DONG VAT BIEN
                // Other idle objects act with a 1-in-40 chance, split evenly between casting skill
                // 0 of their class and wandering to a target held between h - 70 and h.
                if (o.Action == 0 && CRes.random(40) == 0) {
                	if (CRes.random(2) == 0 ) {
                        MainSkill spell = new MainSkill((short) 0, o.idClass);
                        o.plash = new Plash(spell, o);
                        o.beginAttack();
                        o.Action = 2;
                	} else {
                    	int offX = CRes.random(40, 120);
                    	o.toX = o.x + (o.xStand < 0 ? offX : -offX);
                    	o.toY = o.y + CRes.random(24, 48);
                    	if (o.toY < MotherCanvas.h - 70)
                    		o.toY = MotherCanvas.h - 70;
                    	if (o.toY > MotherCanvas.h)
                    		o.toY = MotherCanvas.h;
                        o.Action = 1;
                    }
                }
            }
                        
            // An object is removed once it is 30 pixels past the edge it travels toward.
            if ( (o.xStand < 0 && o.x > MotherCanvas.screenWidth + 30) || 
            	 (o.xStand > 0 & o.x < -30)) {
                o.isRemove = true;
            }
            
            if (o.isRemove) {
                objects.removeElement(o);
                // Stepping back keeps the next object, now moved into this index, from being
                // skipped.
                i--;
            }
        }
        
        for (int i = 0; i < effects.size(); i++) {
            MainEffect e = (MainEffect) effects.elementAt(i);
            e.update();
            if (e.finished) {
                effects.removeElement(e);
                i--;
            }
        }
        
        if (CRes.random(20) == 0) {
        	objects.size();
        	int x = MotherCanvas.screenWidth;
        }
        if (justShown) justShown = false;
	}

	@Override
	public final void getInfo() {
		// The logo settles halfway between the top of the screen and the top of the form.
		moveLogo(formTop / 2);
		updateAnim();
		// For example the first opening from width 5 with step 6 goes 11, 32, 68, 119, then 185,
		// clamped to 180, with the step growing by 15 each frame and capped at 100.
		if (panelWidth < panelTargetWidth) {
			panelWidth += panelStep;
			if (panelWidth > panelTargetWidth) {
				panelWidth = panelTargetWidth;
				panelStep = 15;
			}
			if (panelStep < 100) {
				panelStep = panelStep + 15;
				if (panelStep > 100) {panelStep = 100;}
			}
		}
		if (GameCanvas.mapBackGround != null)
			GameCanvas.mapBackGround.update();
		tfServer.getInfo();
		tfUser.getInfo();
		tfPass.getInfo();
		updateObjects();
		// Checked once every 100 ticks and skipped while a type 9 dialog is showing; a pending
		// title longer than 10 characters takes the place of the lost connection text and is then
		// cleared.
		if (MsgDialog.timeoutActive && GameCanvas.gameTick % 100 == 0 &&
			(GameCanvas.currentDialog == null || GameCanvas.currentDialog.dialogType != 9)) {
			String error = Language.lostConnection;
			if (GameCanvas.pendingTitle != null && GameCanvas.pendingTitle.length() > 10) {
				error = GameCanvas.pendingTitle;
				GameCanvas.pendingTitle = Language.NULL;
			}
			MyVector reV = new MyVector();
			reV.addElement(GameScreen.cmdReconnect);
			reV.addElement(GameCanvas.gameScr.cmdExitGame);
			GameCanvas.Start_ReConect_DiaLog(error, reV);
		}
	}
	
	/**
	 * Sets animState, which paint uses as the frame of the big icon on the login button.
	 */
	public static void updateAnim() {
		// The roll is made on every call, whether or not the timer fires.
		int chance = CRes.random(20);
		if (animTimer < 40) {
			if (++animTimer == 40) {
				if (animState != ANIM_BLINK)
					animState = ANIM_BLINK;
				animTimer = 0;
			}
		}
		// A 1-in-20 chance switches idle or alt to blink, and blink to idle or alt with equal
		// odds; the timer restarts either way.
		if (chance == 0) {
			if (animState == ANIM_IDLE || animState == ANIM_ALT) {
				animState = ANIM_BLINK;
			} else {
				if (CRes.random(2) == 0)
					animState = ANIM_IDLE;
				else
					animState = ANIM_ALT;
			}
			animTimer = 0;
		}
	}
	
	@Override
	public final void updateKey() {
		rowCount = GameCanvas.serverNames[GameCanvas.langType].length;
		if (scrollState == -2) {
			if (GameCanvas.keyHit[5]) {
				scrollState = 2;
				// Both the held and the hit state of key 5 are cleared so the same press does not
				// toggle the list again.
				GameCanvas.clearKeyDown(5);
				GameCanvas.clearKeyHit(5);
			}
		} else if (scrollState == 2) {
			if (GameCanvas.keyHit[5]) {
				scrollState = -2;
				GameCanvas.clearKeyDown(5);
				GameCanvas.clearKeyHit(5);
			}
		}
		if (GameCanvas.keyHit[8]) { // DOWN
			if (scrollState == 2) {
				// The index stays within 0 to rowCount - 1; selectRow also checks this range.
				if (GameCanvas.serverIndex < rowCount - 1) 
					selectRow(GameCanvas.serverIndex + 1);
			} else if (scrollState == -2) {
				// The user field only takes focus on devices with key input, but scrollState still
				// returns to 0.
				if (GameCanvas.hasKeyInput())
					tfUser.setFocused(true);
				tfPass.setFocused(false);
				scrollState = 0;
			} else if (tfUser.focused) { // go down
				tfUser.setFocused(false);
				if (GameCanvas.hasKeyInput())
					tfPass.setFocused(true);
			} else if (tfPass.focused) {
				tfUser.setFocused(false);
				tfPass.setFocused(false);
				scrollState = -2;
			}
			GameCanvas.clearKeyHit(8);
			updateFieldFocus();
		} else if (GameCanvas.keyHit[2]) { // UP
			if (scrollState == 2) {
				if (GameCanvas.serverIndex > 0) 
					selectRow(GameCanvas.serverIndex - 1);
			} else if (scrollState == -2) {
				tfUser.setFocused(false);
				if (GameCanvas.hasKeyInput())
					tfPass.setFocused(true);
				scrollState = 0;
			} else if (tfUser.focused) {
				tfUser.setFocused(false);
				tfPass.setFocused(false);
				scrollState = -2;
			} else if (tfPass.focused) {
				if (GameCanvas.hasKeyInput())
					tfUser.setFocused(true);
				tfPass.setFocused(false);
			}
			GameCanvas.clearKeyHit(2);
			updateFieldFocus();
		}
		super.updateKey();
		updateFieldFocus();
	}

	@Override
	public final void updatePointer() {
		rowCount = GameCanvas.serverNames[GameCanvas.langType].length;
		if (scrollState == 2) {
			for (int i = 0; i < rowCount; i++) {
				if (GameCanvas.isPointSelect(tfPass.x,
						tfPass.y + rowHeight + i * tfPass.height + listOffset, tfPass.width,
						tfPass.height)) {
					selectRow(i);
					scrollState = -1;
					// The tap is marked as handled before the superclass and the fields process
					// pointer input.
					GameCanvas.isPointerSelect = false;
				}
			}
			if (GameCanvas.isPointSelect(0, 0, MotherCanvas.screenWidth, MotherCanvas.h)) {
				scrollState = -1;
				GameCanvas.isPointerSelect = false;
			}
		} else {
			if (GameCanvas.isPointSelect(tfPass.x,
					tfPass.y + rowHeight, tfPass.width, tfPass.height)) {
				scrollState = 2;
				GameCanvas.isPointerSelect = false;
			}
		}
		super.updatePointer();
		tfUser.updatePointer();
		tfServer.updatePointer();
		tfPass.updatePointer();
	}

	/**
	 * Ignores an index outside 0 to rowCount - 1; a new choice closes any open session so the next
	 * connection goes to the chosen server.
	 */
	private void selectRow(int index) {
		if (index >= 0 && index < rowCount) {
			GameCanvas.serverIndex = index;
			if (Session_ME.gI().connected)
				Session_ME.gI().close();
		}
	}

	/**
	 * With canLogin false it only starts a connection and shows the connecting dialog; otherwise
	 * it sends the login with the given type, and a type of 0 or more sets Player.loginState to 3.
	 */
	public static void doLogin(boolean neeRMS, byte type, String name, String pass) {
		GameCanvas.prepareConnect(); 
		if (neeRMS)
			loadSettings();
		if (canLogin == false) {
			GlobalService.gI().connect();
			GameCanvas.Start_Msg_DiaLog(Language.connecting, false);
		} else {
			GlobalService.gI().login(name, pass, type);
			GameCanvas.Start_Msg_DiaLog(Language.loggingIn, true);
			if (type >= 0)
				Player.loginState = 3;
		}
	}

	@Override
	public final void onEventCode(int keyCode) {
		// Key codes go to the user field when it has focus, otherwise to the password field, and
		// are dropped if neither has focus.
		if (tfUser.focused)
			tfUser.handleKey(keyCode);
		else if (tfPass.focused) tfPass.handleKey(keyCode);
	}

	/**
	 * Sends a fixed set of data and list requests, loads the saved speed setting, then requests
	 * only the data not yet loaded.
	 */
	private static void loadSettings() {
		GlobalService.gI().requestData((byte) 4);
		GlobalService.gI().requestData((byte) 10);
		GlobalService.gI().requestData((byte) 8);
		GlobalService.gI().requestData((byte) 21);
		GlobalService.gI().requestData((byte) 30);
		GlobalService.gI().requestList((byte) 1);
		GlobalService.gI().requestList((byte) 2);
		GlobalService.gI().requestData((byte) 31);
		GlobalService.gI().requestData((byte) 40);
		
		String currentVersion = System.getProperty("microedition.platform");
		// The record key starts with the platform property; if that property is null, Java string
		// concatenation puts the text "null" in its place.
		byte[] rms = CRes.loadRMSData(currentVersion + Language.rmsSetting);
		if (rms != null) {
			try {
				ByteArrayInputStream bas = new ByteArrayInputStream(rms);
				DataInputStream m = new DataInputStream(bas);
				GameCanvas.speedPercent = m.readInt();
				// A speed of 0 means no delay; any other value sets slowDelay to 300.
				if (GameCanvas.speedPercent == 0) {
					GameCanvas.slowDelay = 0;
				} else {
					GameCanvas.slowDelay = 300;
				}
				m.close();
			} catch (Exception e) {}
		}
		
		if (!GlobalService.isTextsLoaded)
			GlobalService.gI().requestData((byte) 26);

		if (!GlobalService.isMaterialsLoaded)
			GlobalService.gI().requestData((byte) 11);
		
		if (LoadMap.mSea == null) GlobalService.gI().requestData((byte) 13);
		if (ScreenUpgrade.upgradeData == null) GlobalService.gI().requestData((byte) 19);
		if (GameCanvas.timeOffset == 0) GlobalService.gI().requestData((byte) 17);
	}
	
	/**
	 * Used only on key devices: the right soft command becomes the command of the focused field,
	 * and stays as it was when neither field has focus.
	 */
	private void updateFieldFocus() {
		if (GameCanvas.isTouch) return;
		if (tfUser.focused) 
			cmdRight = tfUser.command;
		else if (tfPass.focused) 
			cmdRight = tfPass.command;
	}
	
	/**
	 * Queues a new Effect_End, which paintObjects draws and updateObjects advances until it
	 * finishes.
	 */
	public static void addEffect(short id, int index, int dx, int dy, byte s, MainObject obj) {
		Effect_End e = new Effect_End(id, (byte) index, dx, dy, s, obj);
		effects.addElement(e);
	}	
	
}
