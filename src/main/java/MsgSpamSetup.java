/**
 * Edits seven on/off message filter flags and answers, through static methods, whether an incoming
 * message of a given type should be blocked. init resets the flags and lays out the dialog, paint
 * draws one labelled checkbox row per flag, and keys or taps toggle the selected row.
 * isSpamBlocked reads the same static array, treating flag 0 as a switch that blocks every
 * in-range type. saveSpamSetup writes the flags as bytes to the "SUB_SPAM" record.
 */
public final class MsgSpamSetup extends MsgDialog{

    /**
     * Static, so every dialog and isSpamBlocked share one array. It stays null until init first
     * runs.
     */
    private static int[] spamFlags;
    private int rowHeight;
    /** On touch, the selection bar reaches this far past the row on both sides. */
    private int touchSlop;
    public static boolean friendRequested = false;
    
    public final void init() {
		// Each init resets to flag 0 off and all others on, dropping any earlier choices.
		spamFlags = new int[7];
        for(int i = 0; i < spamFlags.length; ++i) {
            if(i != 0) {
            	spamFlags[i] = 1;
            }
        }
		dialogWidth = 180;
		currentWidth = dialogWidth;
		rowHeight = 24;
		wItem = 26;
        // With dialogWidth 180 this always sets wItem to 20.
        if (dialogWidth < 210) {
			wItem = 20;
		}
        dialogHeight = 190;
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
        yDia = MotherCanvas.halfHeight - dialogHeight / 2 + 10;
        // Without touch, touchSlop stays 0, so the key highlight is exactly the row width.
        if (GameCanvas.isTouch) {
			touchSlop = 28;
		}
        cmdList = new MyVector();
        iCommand cmd;
        cmd = new iCommand(Language.save, 15, this);
        if (GameCanvas.isTouch) {
			cmd.setCommand(xDia + dialogWidth + 3, yDia - 5, MainTab.closeIcon, Language.NULL);
			cmdCenter = cmd;
		} else {
			cmd = AvMain.placeCommand(cmd, 2);
			cmdRight = cmd;
		}
		cmdList.addElement(cmd);
    }

    public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
        int yPaint = yDia + rowHeight / 2;
        
        int xPaint = xDia + 15;
        AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2, yDia - 7, currentWidth, dialogHeight, 0);
        g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0, currentWidth, MotherCanvas.h);
		mGraphics.saveCanvas();
        int centerX = MotherCanvas.halfWidth;
        int screenHeight = MotherCanvas.h;
        mGraphics.resetTransAndroid();
        if (GameCanvas.isKeyOrNonTouch()) {
			g.setColor(-2458);
			// The highlight row is at idSelect * rowHeight below the first row.
			g.fillRect(xPaint + 3 - touchSlop, (yPaint - rowHeight / 4 - 1) + idSelect * rowHeight, dialogWidth - 36 + (touchSlop << 1), rowHeight);
		}
        // Rows come from the label count, so spamLabels must not have more than seven entries, or
        // spamFlags[i] overruns.
        for(int i = 0; i < Language.spamLabels.length; ++i) {
        	int checkX = xPaint + 5;
            mFont.tahoma_7b_black.drawString(g, Language.spamLabels[i], checkX + 14, yPaint, 0);
            g.drawRegion(AvMain.imgTabOn, 0, 0, 20, 20, 0, checkX, yPaint + 6, 3);
            // Frame 2 marks an enabled flag and frame 1 a disabled one.
            if(spamFlags[i] == 1) {
                AvMain.frameLetters.drawFrame(2, checkX, yPaint + 5, 0, 3, g);
            } else {
                AvMain.frameLetters.drawFrame(1, checkX, yPaint + 5, 0, 3, g);
            }
            yPaint += rowHeight;
        }
        paintInfoHelp(g);
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		if(cmdList != null) {
			for(int i = 0; i < cmdList.size(); ++i) {
				iCommand cmd = (iCommand) cmdList.elementAt(i);
				cmd.paint(g, cmd.cmdX, cmd.cmdY);
			}
		}
    }

    public final void updateKey() {
        if(GameCanvas.isActionPressed(1)) {
            if(idSelect > 0) {
            	--idSelect;
            }
            GameCanvas.clearActionPressed(1);
        } else if(GameCanvas.isActionPressed(3)) {
            if(idSelect < spamFlags.length - 1) {
            	++idSelect;
            }
            GameCanvas.clearActionPressed(3);
        } else if(GameCanvas.keyDown[5]) {
            GameCanvas.clearKeyHit(5);
            if(spamFlags[idSelect] == 1) {
                spamFlags[idSelect] = 0;
            } else {
                spamFlags[idSelect] = 1;
            }
        }
    }
    public final void updatePointer() {
		int rowY = yDia + 5;
		int rowX = xDia;

		for(int i = 0; i < spamFlags.length; ++i) {
			// Hit rows start at yDia + 5, each rowHeight tall. The first hit toggles that flag,
			// shows its help text, selects it, consumes the tap and skips the parent.
			if(GameCanvas.isPointSelect(rowX + 5, rowY, dialogWidth - 25, rowHeight)) {
				if(spamFlags[i] == 1) {
					spamFlags[i] = 0;
				} else {
					spamFlags[i] = 1;
				}
				GameCanvas.isPointerSelect = false;
				setInfoHelp(Language.spamHelps[i]);
				idSelect = i;
				return;
			}
			rowY += rowHeight;
		}
		super.updatePointer();
	}
    /**
     * Trace: an out-of-range type or null flags is never blocked, and flag 0 on blocks everything.
     * Otherwise a type whose flag is 1 passes, and other types with flag 0 are blocked. Type 1
     * then lets only exact friend names through. Before the friend list loads it is blocked, and
     * the list is requested once.
     */
    public static boolean isSpamBlocked(int type, String name) {
        int i;
        if(spamFlags == null) {
            return false;
        } else if(type >= 0 && type < spamFlags.length) {
            if(spamFlags[0] == 1) {
                return true;
            } else if(spamFlags[type] == 1) {
                return false;
            } else if(type != 1) {
                return spamFlags[type] == 0;
            } else if(FriendList.loaded) {
                for(i = 0; i < Player.vecFriendList.size(); ++i) {
                    if(((InfoMemList)Player.vecFriendList.elementAt(i)).name.compareTo(name) == 0) {
                        return false;
                    }
                }
            } else if(!friendRequested) {
                // friend list not loaded yet: request it once
                GlobalService.gI().friend((byte)2, 0);
                friendRequested = true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nothing is written before init has created the flags. Each flag is stored as one byte.
     */
    public static void saveSpamSetup() {
        if(spamFlags != null) {
            byte[] data = new byte[spamFlags.length];
            for(int i = 0; i < data.length; ++i) {
                data[i] = (byte)spamFlags[i];
            }
            CRes.saveRMS("SUB_SPAM", data);
        }
    }
    
}
