/**
 * Shows another character's profile in a centred dialog: a title badge, HP and MP bars, level
 * progress, an equipment grid, and the body and name, with an item tooltip on top. The constructor
 * sizes the dialog and computes each slot's screen position once, and the other methods reuse
 * those positions. Keys and taps set idSelect and hoverItem and hide the tooltip. getInfo then
 * counts calls while an item stays selected and after ten places and enables the tooltip, which
 * paint draws last. The static selectedFriend decides whether an unfriend command is offered.
 */
public final class MsgOtherCharInfo extends MsgDialog {

	private MainObject otherChar;
	private int nameWidth;
	private int hoverTicks;
	/**
	 * One [x, y] pair per equipment slot, indexed like the equips keys and filled once in the
	 * constructor.
	 */
	private int[][] slotPos;
	private MainItem hoverItem;
	private int tipX;
	private int tipY;
	/**
	 * Grows by 15 for each status value that getInfo finds non-negative.
	 */
	private int statBonus;
	/**
	 * Extra vertical room under the level bar, which pushes the body and name down in paint.
	 */
	private int extraHeight = 0;
	private boolean showTip = false;
	private boolean friendsChecked = false;
	private iCommand unfriendCmd;
	
	/**
	 * Game tick of the last title frame change and the frame being shown, used to animate
	 * multi-frame title icons.
	 */
	private int animTick = 0;
	private int animFrame = 0;

	/**
	 * Static across dialogs. Only when its name matches the shown character is an unfriend command
	 * built, and commands 0 and 1 clear it.
	 */
	public static InfoMemList selectedFriend = null;
	
	public MsgOtherCharInfo(MainObject object) {
		nameWidth = 120;
		extraHeight = 0;
		otherChar = object;
		unfriendCmd = null;
		cmdList.list.removeAllElements();
		closeCommand = new iCommand(Language.dong, 1, this);
		closeCommand = AvMain.placeCommand(closeCommand, 2);
		// The unfriend command is placed at position 0 and then 1, and the touch branch below
		// places it at 0 again.
		if (selectedFriend != null && selectedFriend.name.compareTo(otherChar.name) == 0) {
			unfriendCmd = new iCommand(Language.unfriend, 2, this);
			unfriendCmd = AvMain.placeCommand(unfriendCmd, 0);
			unfriendCmd = AvMain.placeCommand(unfriendCmd, 1);
			cmdLeft = unfriendCmd;
		}
		cmdRight = closeCommand;
		dialogWidth = 160;
		extraHeight = 0;
		// Example: hOne 60 adds 8 and a positive buffBonus adds 15, giving 23, so dialogHeight
		// becomes 140 + (23 - 15) = 148. The first 15 pixels of extra height never enlarge the
		// dialog.
		if (object.hOne > 52) {
			extraHeight += object.hOne - 52;
		}
		if (object.buffBonus > 0) {
			extraHeight += 0x0F;
		}
		dialogHeight = 0x8C;
		if (extraHeight > 0xF) {
			dialogHeight = dialogHeight + (extraHeight - 0xF);
		}
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
		yDia = MotherCanvas.halfHeight - dialogHeight / 2;
		wItem = 27;
		slotPos = new int[TabEquip.slotCount][];
		// With wItem 27 and dialogWidth 160, slotY is yDia + 35 and slotX is xDia + 13.
		int slotY = yDia + wItem - 7 + 15;
		int slotX = xDia + dialogWidth / 6 - wItem / 2;
		// Even slots form the left column and odd slots the right column, 108 px further right,
		// one row of 27 px per pair. Slot 3 sits at (slotX + 108, slotY + 14). Slots 8 and 9 move
		// 33 px inward from their columns and up by 21 px, so they sit between the two columns.
		for (int slot = 0; slot < slotPos.length; slot++) {
			slotPos[slot] = new int[2];
			if (slot == 8) {
				slotPos[slot][0] = slotX + slot % 2 * ((dialogWidth / 3 << 1) + 2) + wItem * 5 / 4;
				slotPos[slot][1] = slotY - wItem / 2 + slot / 2 * wItem - wItem + wItem / 4;
			} else if (slot == 9) {
				slotPos[slot][0] = slotX + slot % 2 * ((dialogWidth / 3 << 1) + 2) - wItem * 5 / 4;
				slotPos[slot][1] = slotY - wItem / 2 + slot / 2 * wItem - wItem + wItem / 4;
			} else {
				slotPos[slot][0] = slotX + slot % 2 * ((dialogWidth / 3 << 1) + 2);
				slotPos[slot][1] = slotY - wItem / 2 + slot / 2 * wItem;
			}
		}
		// On touch nothing starts selected and the close command becomes an icon beside the name
		// strip. Without touch, the hovered item is looked up for the current idSelect, because
		// equips is keyed by the slot index as a string.
		if (GameCanvas.isTouch) {
			idSelect = -1;
			closeCommand.setCommand(xDia + currentWidth / 2 + nameWidth / 2, yDia - 20 + 8, MainTab.closeIcon, Language.NULL);
			cmdList.addElement(closeCommand);
			if (unfriendCmd != null) {
				unfriendCmd = AvMain.placeCommand(unfriendCmd, 0);
				cmdList.addElement(unfriendCmd);
			}
		} else {
			dialogHeight += 10;
			showTip = false;
			hoverItem = (MainItem) otherChar.equips.get(Language.NULL + idSelect);
		}
		cmdCenter = closeCommand;
		friendsChecked = false;
	}

	/**
	 * Command 0 clears the friend and falls through to the parent, and 1 also ends the dialog.
	 * Command 2 sends the delete request and then removes that same entry from the friend list
	 * without calling the parent.
	 */
	public final void commandPointer(int id, int index) {
		switch (id) {
			case 0:
				selectedFriend = null;
				break;

			case 1: //dong
				GameCanvas.end_Dialog();
				selectedFriend = null;
				break;
			case 2:
				if (selectedFriend != null) {
					GlobalService.gI().deleteFriend((byte) 1, (short) selectedFriend.id, (byte) 0);
					if (FriendList.gI().vecPlayer == null) {
						return;
					}
					for (int i = 0; i < FriendList.gI().vecPlayer.size(); i++) {
						InfoMemList infoMemList;
						// Entries are compared by identity, and only the first match is removed.
						if (((infoMemList = (InfoMemList) FriendList.gI().vecPlayer
								.elementAt(i)) == selectedFriend)) {
							FriendList.gI().vecPlayer.removeElement(infoMemList);
							return;
						}
					}
				}
				return;
			default:
				break;
		}
		super.commandPointer(id, index);
	}

	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		int y = yDia + 4;
		int midX = xDia + dialogWidth / 2;

		// The panel reaches 32 px above the dialog to hold the name strip and ends 12 px below it.
		AvMain.drawPanelAlt(g, this.xDia - 5, this.yDia - 32, currentWidth + 10, dialogHeight + 44);
		// Tên player nè
		g.setColor(-805042);
		g.fillRect(xDia + dialogWidth / 2 - nameWidth / 2, yDia - 20, nameWidth, 16);

		AvMain.FontBorderColor(g, otherChar.name, xDia + currentWidth / 2, yDia - 18, 2, 6, 5);

		g.setClip(MotherCanvas.halfWidth - currentWidth / 2, yDia, currentWidth, dialogHeight);
		mGraphics.saveCanvas();
		int screenCenterX = MotherCanvas.halfWidth;
		mGraphics.resetTransAndroid();
		y += 4;

		MainImage titleImage;
		// The title is drawn only when a title name exists and its icon has loaded.
		if (otherChar.titleName != null && (titleImage = Potion.loadIcon(otherChar.titleId)) != null
				&& titleImage.image != null) {
			int titleOffset = -mFont.tahoma_7b_black.getWidth(otherChar.titleName) / 2;
			// A frame count of -1 means the count is not known yet, so the icon measures itself
			// first.
			if (titleImage.frameCount == -1) {
				titleImage.refreshSizeAndFrames();
			}
			if (titleImage.frameCount <= 1) {
				g.drawImage(titleImage.image, xDia + dialogWidth / 2 + titleOffset, y, 3);
			} else {
				// the last frame is held longer before the animation loops
				int frameDelay;
				if (animFrame >= titleImage.frameCount - 1) {
					frameDelay = 0x0F;
				} else {
					frameDelay = 0x03;
				}
				// A new frame shows once more than 3 ticks have passed, or more than 15 on the
				// last frame. Past the last frame it wraps to 0.
				if (CRes.abs(GameCanvas.gameTick - animTick) > frameDelay) {
					animFrame++;
					if (animFrame >= titleImage.frameCount) {
						animFrame = 0;
					}
					animTick = GameCanvas.gameTick;
				}
				// Frames are stacked vertically as squares of the image width, so frame n starts
				// at y = n * width.
				g.drawRegion(titleImage.image, 0, animFrame * titleImage.width, titleImage.width,
						titleImage.width, 0, xDia + dialogWidth / 2 + titleOffset, y, 3);
			}
			mFont.tahoma_7b_black.drawString(g, otherChar.titleName, xDia + dialogWidth / 2 + 9, y - 6, 2);
		}
		y += 15;
		mImage lvImage;
		// Level 100 switches to a separate badge and shows percentThongThao progress instead of
		// levelPercent.
		if (otherChar.Lv == 0x64) {
			lvImage = Interface_Game.imgLevelBadge100;
		} else {
			lvImage = Interface_Game.imgLevelBadge;
		}

		g.drawImage(lvImage, -47 + midX + 7, y, 0);
		Interface_Game.paintBar(g, (byte) 1, otherChar.Hp, otherChar.maxHp, -47 + midX + 18, y, 0, 9, 66,
				0, false, 0, false, otherChar.hpShield);
		y += 11;
		Interface_Game.paintBar(g, (byte) 2, otherChar.Mp, otherChar.maxMp, -47 + midX + 18, y, 0, 9, 66,
				0, false, 0, false, 0);
		y += 9;

		int barWidth;
		if (otherChar.Lv == 0x64) {
			// The percentage is stored in tenths, so 457 prints as "45,7%".
			mFont.tahoma_7_white.drawString(g, otherChar.LvThongThao + " + " + otherChar.percentThongThao / 10
					+ "," + otherChar.percentThongThao % 10 + "%", -47 + midX + 20, y, 0);
			y += 10;
			// The width uses whole percent only: 457 / 10 = 45, then 45 * 70 / 100 = 31 px.
			barWidth = otherChar.percentThongThao / 10 * 70 / 100;
		} else {
			mFont.tahoma_7_white.drawString(g,
					otherChar.Lv + " + " + otherChar.levelPercent / 10 + "," + otherChar.levelPercent % 10
							+ "%", -47 + midX + 20, y, 0);
			y += 10;
			barWidth = otherChar.levelPercent / 10 * 70 / 100;
		}

		g.setColor(-15519213);
		g.fillRect(-47 + midX + 18, y, 65, 2);
		if (barWidth > 0) {
			g.setColor(-13263058);
			g.fillRect(-47 + midX + 18, y, barWidth, 2);
		}
		// Four white dividers, 13 px apart, split the track.
		for (int tick = 1; tick < 5; ++tick) {
			g.setColor(-1);
			g.fillRect(-47 + midX + 18 + tick * 13, y, 1, 2);
		}
		// barWidth is reused from here on as the slot counter.
		barWidth = 0;
		
		for (; barWidth < TabEquip.slotCount; barWidth++) {
			// Only the first eight slots get a frame. Slots 8 and 9 show just their item.
			if (barWidth < 8) {
				AvMain.drawBoxFrame(g, slotPos[barWidth][0] - 1, slotPos[barWidth][1] - 1, wItem - 2, wItem - 2, (byte)0, 3);
			}
			MainItem item = (MainItem) otherChar.equips.get(String.valueOf(barWidth));
			if (item != null) {
				item.drawItem(g, slotPos[barWidth][0] + wItem / 2 - 1, slotPos[barWidth][1] + wItem / 2 - 1, wItem - 3);
				item.drawSpriteIcon(g, slotPos[barWidth][0] + wItem / 2 - 1, slotPos[barWidth][1] + wItem / 2 - 1, wItem);
			}
			if (idSelect == barWidth) {
				g.setColor(-1);
				g.drawRect(slotPos[barWidth][0], slotPos[barWidth][1], wItem - 4, wItem - 4);
				g.drawRect(slotPos[barWidth][0] + 1, slotPos[barWidth][1] + 1, wItem - 6, wItem - 6);
			}
		}
		// The body follows the level bar and moves down by extraHeight, which getInfo can enlarge
		// after the first frames.
		otherChar.drawBody(g, xDia + dialogWidth / 2, y + 26 + extraHeight, true);
		y += 50 + extraHeight;
		otherChar.paintName(g, xDia + dialogWidth / 2, y);
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);

		// Commands are painted after the canvas is restored so the dialog clip does not cut them.
		if (cmdList != null) {
			for (barWidth = 0; barWidth < cmdList.size(); ++barWidth) {
				iCommand cmd = (iCommand) cmdList.elementAt(barWidth);
				cmd.paint(g, cmd.cmdX, cmd.cmdY);
			}
		}
		super.paintCommands(g);

		// vẽ info
		if (showTip && hoverItem != null) {
			MainTab.drawItemInfo(g, hoverItem, (MyVector) null, tipX, tipY, hoverItem.wInfo, hoverItem.infoHeight, false, otherChar, 0);
		}
	}

	public final void getInfo() {
		if (hoverItem != null && !showTip) {
			hoverTicks++;
			if (hoverTicks >= 10) {
				showTip = true;

				int slotX, slotY;
				int infoWidth, infoHeight;
				// The tooltip is anchored below the horizontal centre of the selected slot.
				slotX = slotPos[idSelect][0] + wItem / 2;
				slotY = slotPos[idSelect][1] + wItem;
				MainItem item;
				if ((item = hoverItem) == null) {
					infoWidth = 100;
					infoHeight = 40;
				} else {
					infoWidth = item.wInfo;
					infoHeight = hoverItem.infoHeight;
				}

				// keep the tooltip on screen
				tipX = slotX - infoWidth / 2;
				if (tipX + infoWidth > MotherCanvas.screenWidth - 8) {
					tipX = MotherCanvas.screenWidth - infoWidth - 8;
				}
				if (tipX < 8) {
					tipX = 8;
				}

				tipY = slotY;
				// Vertically the tooltip must also stay 8 px clear of the menu bar.
				if (tipY + infoHeight > MotherCanvas.h - GameCanvas.menuBarHeight - 8) {
					tipY = MotherCanvas.h - GameCanvas.menuBarHeight - infoHeight - 8;
				}
				if (tipY < 8) {
					tipY = 8;
				}
			}
		}
		// Runs once. It finds a live player of typeObject 0 in the scene with the same name and
		// copies its status values. The return skips the parent's getInfo on that call.
		if (!friendsChecked) {
			friendsChecked = true;
			MainObject obj;
			for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
				if ((obj = (MainObject) GameScreen.vecPlayers.elementAt(i)) != null && !obj.isRemove
						&& obj.typeObject == 0 && obj.name.compareTo(otherChar.name) == 0) {
					otherChar.statusB = obj.statusB;
					otherChar.statusA = obj.statusA;
					if (otherChar.statusB >= 0) {
						statBonus += 15;
					}
					if (otherChar.statusA >= 0) {
						statBonus += 15;
					}
					if (statBonus > extraHeight) {
						extraHeight = statBonus;
					}
					return;
				}
			}
		}
		super.getInfo();
	}

	public final void updateKey() {
		boolean moved = false;
		int previous = idSelect;
		// With nothing selected, any direction key starts at slot 0 and the key state is cleared.
		if (idSelect == -1
				&& (GameCanvas.isActionPressed(0) || GameCanvas.isActionPressed(2) || GameCanvas.isActionPressed(1)
						|| GameCanvas.isActionPressed(3))) {
			idSelect = 0;
			GameCanvas.clearKeyHitAll();
			moved = true;
		}

		// Left and right step by one slot. Up and down step by two, which is one row, because the
		// columns alternate.
		if (GameCanvas.isActionPressed(0)) {
			--idSelect;
			GameCanvas.clearActionPressed(0);
			moved = true;
		} else if (GameCanvas.isActionPressed(2)) {
			++idSelect;
			GameCanvas.clearActionPressed(2);
			moved = true;
		} else if (GameCanvas.isActionPressed(1)) {
			if (idSelect >= 2) {
				idSelect -= 2;
			}
			GameCanvas.clearActionPressed(1);
			moved = true;
		} else if (GameCanvas.isActionPressed(3)) {
			if (idSelect < TabEquip.slotCount - 2) {
				idSelect += 2;
			}
			GameCanvas.clearActionPressed(3);
			moved = true;
		}
		if (moved) {
			// slots 8 and 9 can only be selected when they hold an item
			if (idSelect == 8) {
				if (otherChar.equips.get(Language.NULL + idSelect) == null) {
					if (otherChar.equips.get("9") == null) {
						idSelect = previous;
						return;
					}
					idSelect = 9;
				}
			} else if (idSelect == 9) {
				if (otherChar.equips.get(Language.NULL + idSelect) == null) {
					if (otherChar.equips.get("8") == null) {
						idSelect = previous;
						return;
					}
					idSelect = 8;
				}
			}
			// Stepping past either end, as left from slot 0, clears the selection and the tooltip.
			if (idSelect < 0 || idSelect >= TabEquip.slotCount) {
				idSelect = -1;
				showTip = false;
				hoverItem = null;
			} else if (previous != idSelect) {
				showTip = false;
				hoverItem = (MainItem) otherChar.equips.get(Language.NULL + idSelect);
			}
		}
		super.updateKey();
	}

	public final void updatePointer() {
		if (cmdList != null) {
			for (int i = 0; i < cmdList.size(); ++i) {
				((iCommand) cmdList.elementAt(i)).updateTouch();
			}
		}

		// The hit box starts 2 px above and left of the slot and is wItem square. A tap that hits
		// no shown slot clears the selection.
		if (GameCanvas.isPointerSelect) {
			boolean missed = true;
			int slot = 0;
			while (slot < TabEquip.slotCount) {
				// An empty slot 8 or 9 is skipped, so a tap there cannot select it.
				if (slot == 8 || slot == 9) {
					if (otherChar.equips.get(String.valueOf(slot)) == null) {
						++slot;
						continue;
					}
				}
				if (GameCanvas.isPointSelect(slotPos[slot][0] - 2, slotPos[slot][1] - 2, wItem, wItem)) {
					missed = false;
					if (slot != idSelect) {
						idSelect = slot;
						hoverItem = (MainItem) otherChar.equips.get(Language.NULL + idSelect);
						showTip = false;
					}
					// The tap is consumed so later handlers do not see it.
					GameCanvas.isPointerSelect = false;
					break;
				}
				++slot;
			}
			if (missed) {
				hoverItem = null;
				showTip = false;
				idSelect = -1;
			}
		}
		super.updatePointer();
	}

}
