/**
 * Shows a centred panel with the local player's card from memList, two avatar slots backed by
 * Player.roomSlots, and a status caption. Commands built in the constructor send roomWantedAction
 * requests or, for invite, selectRoomMember with the selected slot's id. Keys step selectedSlot
 * between the two slots, while taps pick a slot directly and invite when it is occupied. getInfo()
 * ticks the countdown of each occupied slot, and paint() draws the parent screen underneath the
 * panel.
 */
public final class RoomWantedScreen extends mGameCanvas {
	public static RoomWantedScreen instance;
	String caption = Language.NULL;
	MyVector commands = new MyVector();
	private InfoMemList memList;
	private int panelX, panelY;
	private int panelW = 240, panelH = 215;
	private int avatarSize = 56;
	private int selectedSlot = -1;
	int waitState;
	iCommand cmdClose, roomList, otherItem;
	private iCommand cmdInvite;
	/**
	 * Slot centres are relative to the panel's top-left and are used both for drawing and for the
	 * 56 px tap box in updatePointer.
	 */
	private int[][] slotPos = { { 190, 60 }, { 190, 125} };

	public RoomWantedScreen() {
		// Centres the 240×215 panel; keypad devices lift it 18 px.
		this.panelX = MotherCanvas.halfWidth - this.panelW / 2;
		this.panelY = MotherCanvas.halfHeight - this.panelH / 2;
		if (!GameCanvas.isTouch)
			this.panelY -= 18;
		this.memList = new InfoMemList(GameScreen.player.ID);
		this.memList.name = GameScreen.player.name;
		this.memList.player = GameScreen.player;
		this.cmdClose = new iCommand(Language.dong, -1, this);
		this.roomList = new iCommand(Language.wantedLeftCaption, 1, this);
		this.otherItem = new iCommand(Language.wantedRightCaption, 2, this);
		this.cmdInvite = new iCommand(Language.inviteCaption, 3, this);
		if (GameCanvas.isTouch) {
			// On touch both room commands share one spot at panel offset (190, 169), and close is
			// an icon near the top-right corner.
			this.roomList.setCommand(this.panelX + 190, this.panelY + 169, null, this.roomList.text);
			this.otherItem.setCommand(this.panelX + 190, this.panelY + 169, null, this.otherItem.text);
			this.cmdClose.setCommand(this.panelX + this.panelW - 13, this.panelY + 13, MainTab.closeIcon, Language.NULL);
		} else {
			AvMain.placeCommand(this.roomList, 0);
			AvMain.placeCommand(this.otherItem, 0);
			AvMain.placeCommand(this.cmdClose, 2);
			AvMain.placeCommand(this.cmdInvite, 1);
			// Keypad devices start on slot 0; touch starts at -1 until a slot is tapped, and
			// updatePointer sets the slot before activating cmdInvite.
			this.selectedSlot = 0;
		}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
			case -1:
				// Closing sends action -1 and shows a wait dialog; every case then falls through
				// to super.commandPointer.
				GlobalService.gI().roomWantedAction((byte) -1);
				GameCanvas.Start_Msg_DiaLog(Language.closingRoomMessage, true);
				break;
			case 1:
				GlobalService.gI().roomWantedAction((byte) 1);
				break;
			case 2:
				GlobalService.gI().roomWantedAction((byte) 3);
				break;
			case 3:
				if (Player.roomSlots[this.selectedSlot] != null) {
					GlobalService.gI().selectRoomMember(Player.roomSlots[selectedSlot].id);
				}
				break;
		}
		super.commandPointer(index, subIndex);
	}

	@Override
	public void paint(mGraphics g) {
		if (this.parentScreen != null)
			this.parentScreen.paint(g);
		GameCanvas.resetTrans(g);
		if (!GameCanvas.offBackground)
			AvMain.drawBgPanel(g, this.panelX, this.panelY, this.panelW, this.panelH);
		if (GameCanvas.lowGraphic) {
			AvMain.drawFramedPanel(g, this.panelX + 22, this.panelY + 30, AvMain.posterWidth + 6,
					AvMain.posterHeight, 3);
		} else {
			AvMain.drawFramedPanel(g, this.panelX + 22, this.panelY + 30, AvMain.posterWidth,
					AvMain.posterHeight, 3);
		}
		WantedScreen.drawCard(g, this.memList, this.panelX + 22, this.panelY + 30, AvMain.posterWidth);
		AvMain.drawBoxFrame(g, this.panelX + 22, this.panelY + (this.panelH - 22) - 5, this.panelW - 44, 20, (byte) 1, 1);
		String text = this.caption;
		if (this.waitState == 1) {
			// While waitState is 1 the caption gains 0 to 2 dots, changing every 6 ticks, e.g.
			// gameTick 13 gives 13 / 6 % 3 = 2 dots.
			for (int i = 0; i < GameCanvas.gameTick / 6 % 3; i++) {
				text += ".";
			}
		}
		mFont.tahoma_7_black.drawString(g, text, this.panelX + this.panelW / 2,
				(this.panelY + this.panelH - 12) - 6 - 5, 2);
		for (int i = 0; i < Player.roomSlots.length; i++) {
            if (GameCanvas.lowGraphic) {
                g.setColor(-8440780);
                // The 54 px outline sits 27 px up and left of the slot centre; the selection
                // outline is one pixel larger on every side.
                g.drawRect(panelX + slotPos[i][0] + 3 - 30, panelY
                        + slotPos[i][1] + 3 - 30, 54, 54);
                if (i == selectedSlot) {
                    g.setColor(-6798);
                    g.drawRect(panelX + slotPos[i][0] + 2 - 30, panelY
                            + slotPos[i][1] + 2 - 30, 56, 56);
                }
                if (Player.roomSlots[i] != null)
                    Player.roomSlots[i].paintAvatar(g, panelX
                            + slotPos[i][0] + 1, panelY + slotPos[i][1],
                            this.avatarSize);
            } else {
                g.drawImage(AvMain.imgSlot[0],
                        this.panelX + this.slotPos[i][0],
                        this.panelY + this.slotPos[i][1], 3);
                if (Player.roomSlots[i] != null) {
                    Player.roomSlots[i].paintAvatar(g, this.panelX + this.slotPos[i][0] + 1,
                            this.panelY + this.slotPos[i][1], this.avatarSize);
                } else {
                    g.drawImage(AvMain.imgSlot[1],
                            this.panelX + this.slotPos[i][0],
                            this.panelY + this.slotPos[i][1], 3);
                }
                if (!GameCanvas.isTouch && i == this.selectedSlot) {
                    // The selection highlight alternates between two 70 px rows of imgSlot[4]
                    // every 4 ticks and is shown only on keypad devices.
                    g.drawRegion(AvMain.imgSlot[4], 0, 70 * (GameCanvas.gameTick / 4 % 2), 72,
                            70, 0, this.panelX + this.slotPos[i][0],
                            this.panelY + this.slotPos[i][1], 3);
                }
            }
		}
		if (!GameCanvas.isTouch) {
			super.paint(g);
		} else {
			for (int i = 0; i < this.commands.size(); i++) {
				iCommand c = (iCommand) this.commands.elementAt(i);
				c.paint(g, c.cmdX, c.cmdY);
			}
		}
	}

	@Override
	public void getInfo() {
		if (this.roomList != null && this.roomList.timeSelect == 0)
			this.roomList.isSelect = false;
		if (this.parentScreen != null)
			this.parentScreen.getInfo();
		for (int i = 0; i < Player.roomSlots.length; i++)
			if (Player.roomSlots[i] != null && Player.roomSlots[i].delay > 0) {
				CountDownTicket ticket = Player.roomSlots[i].ticket;
				int tik = -1;
				// A slot's countdown ticks only while its seconds are positive; delay is cleared
				// only on the tick that brings seconds to zero or below, and ticking for that slot
				// stops there.
				if (ticket.seconds > 0) {
					ticket.tick();
					tik = ticket.seconds <= 0 ? 0 : 1;
				}
				if (tik == 0)
					Player.roomSlots[i].delay = 0;
			}
	}

	@Override
	public void updateKey() {
		boolean isUpdateMenu = false;
		if (GameCanvas.isActionPressed(1)) {
			// Action 1 steps back to slot 0 and action 3 forward to slot 1, so selectedSlot stays
			// in 0..1; from -1, action 3 gives 0.
			if (this.selectedSlot > 0)
				this.selectedSlot--;
			GameCanvas.clearActionPressed(1);
			isUpdateMenu = true;
		} else if (GameCanvas.isActionPressed(3)) {
			if (this.selectedSlot <= 0)
				this.selectedSlot++;
			GameCanvas.clearActionPressed(3);
			isUpdateMenu = true;
		}
		if (isUpdateMenu) {
			// The centre soft key offers invite only when the newly selected slot is occupied.
			if (Player.roomSlots[this.selectedSlot] != null) {
				cmdCenter = this.cmdInvite;
				cmdAltCenter = this.cmdInvite;
			} else {
				cmdCenter = null;
				cmdAltCenter = null;
			}
		}
		super.updateKey();
	}

	@Override
	public void updatePointer() {
		for (int i = 0; i < this.slotPos.length; i++) {
			// Each hit box is a 56 px square centred on its slotPos point, e.g. x from panelX +
			// 162 to panelX + 218 for slot 0.
			if (GameCanvas.isPointerSelect
					&& GameCanvas.isPoint(this.panelX + this.slotPos[i][0] - this.avatarSize / 2,
							this.panelY + this.slotPos[i][1] - this.avatarSize / 2, this.avatarSize, this.avatarSize)) {
				// Clearing isPointerSelect stops the same tap being handled again by later hit
				// tests.
				GameCanvas.isPointerSelect = false;
				this.selectedSlot = i;
				if (Player.roomSlots[i] != null) {
					this.cmdInvite.activate();
				}
			}
		}
		for (int i = 0; i < this.commands.size(); i++)
			((iCommand) this.commands.elementAt(i)).updateTouch();
		super.updatePointer();
	}
}
