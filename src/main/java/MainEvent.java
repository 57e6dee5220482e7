/**
 * List of event entries, such as invites and requests, with commands 15 to 26 handled in
 * commandPointer.
 */
public final class MainEvent extends PaintListScreen {

	private iCommand cmdInfo;
	public iCommand cmdAddFriend;
	public iCommand cmdRefuse;
	public iCommand cmdIgnore;
	public iCommand cmdChat;
	public iCommand cmdInvite;
	public iCommand cmdJoin;
	public iCommand cmdKick;
	public iCommand cmdSwitch;
	public iCommand cmdTrade;
	public iCommand cmdFollow;
	public iCommand cmdReport;
	public static iCommand cmdOpen;
	public static FrameImage iconFrame;
	public static mImage imgOnline;
	
	public static int itemWidth = 120;
	public static int itemHeight = 40;
	
	
	public MainEvent(MyVector vecPlayer) {
		super((byte)-3, vecPlayer, Language.eventList, 180, 180);
		this.hList = this.hFrame - GameCanvas.hBar - 10;
		// Without touch, the list leaves room for the button bar.
		if(!GameCanvas.isTouch)
			this.hList  -= iCommand.hButton;
		this.setPosition();
		this.cmdInfo = new iCommand(Language.chon, 15, this);
		this.cmdAddFriend = new iCommand(Language.addFriend, 16, this);
		this.cmdRefuse = new iCommand(Language.accept, 17, this);
		this.cmdIgnore = new iCommand(Language.delete, 18, this);
		cmdOpen = new iCommand(Language.accept, 19, this);
		this.cmdInvite = new iCommand(Language.accept, 20, this);
		this.cmdJoin = new iCommand(Language.accept, 21, this);
		this.cmdSwitch = new iCommand(Language.viewInfo, 22, this);
		this.cmdKick = new iCommand(Language.chon, 23, this);
		this.cmdTrade = new iCommand(Language.accept, 24, this);
		this.cmdFollow = new iCommand(Language.accept, 25, 0, this);
		// Follow and report share id 25 and are told apart by the sub index, which answerInvite
		// turns into 1 or 2.
		this.cmdReport = new iCommand(Language.refuse, 25, 1, this);
		this.cmdChat = new iCommand(Language.accept, 26, this);
		this.vecListCmd.list.removeAllElements();
		if(!GameCanvas.isTouch)
			this.vecListCmd.addElement(this.cmdInfo);
		if (GameCanvas.isTouch) {
			this.cmdTouchBack = this.cmdClose;
		} else {
			this.vecListCmd.addElement(this.cmdClose);
		}
		this.cmdRight = this.cmdClose;
		this.cmdCenter = this.cmdInfo;
		this.indexCmd = 0;
		this.showCmd = true;
		this.initCommand(0, this.vecListCmd);
	}
	
	@Override
	public final void resetCommand() {
		if(!GameCanvas.isTouch)
			this.indexCmd = 0;
		this.initCommand(0, this.vecListCmd);
	}

	/**
	 * Cases that return skip super.commandPointer. Cases 22, 24, 25, 26 and other ids fall through
	 * to it.
	 */
	@Override
	public final void commandPointer(int idCommand, int subIndex) {
		InfoMemList selected;
		switch(idCommand) {
			case 2:
				GameScreen.refreshEvents();
				if (this.lastScreen != null) {
					this.lastScreen.Show(this.lastScreen.lastScreen);
					return;
				}
				GameCanvas.gameScr.Show();
				return;
			case 15:
				// An out-of-range index keeps the previous selection, which is shown instead.
				if (this.indexSelect >= 0 && this.indexSelect < this.vecPlayer.size()) {
					this.memberSelect = (InfoMemList) this.vecPlayer.elementAt(this.indexSelect);
				}

				if (this.memberSelect != null) {
					this.memberSelect.showInfo();
				}
				return;
			case 16:
				if (this.memberSelect != null) {
					GlobalService.gI().friend((byte) 3, this.memberSelect.id);
					this.vecPlayer.removeElement(this.memberSelect);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 17:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().requestAction((byte) 4, (short) selected.id);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 18:
				// removeMember ignores null, so no check is needed here.
				this.removeMember(this.memberSelect);
				GameCanvas.end_Dialog();
				return;
			case 19:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().sendCommand((byte) 1, (short) selected.id, selected.value);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 20:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().sendCommandData((byte) 6, (short) selected.id, (byte) 0, 1, Language.NULL);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 21:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().requestAction((byte) 6, (short) selected.id);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 22:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GameScreen gameScr = GameCanvas.gameScr;
					GameScreen.requestCharInfo(selected.name);
					MsgOtherCharInfo.member = selected;
				}
				break;
			case 23:
				if (this.memberSelect != null && GameCanvas.currentScreen != GameCanvas.chatTabScr) {
					GameCanvas.chatTabScr.openChat(this.memberSelect.name, Language.NULL, Language.NULL, (byte) 0, true);
					GameCanvas.chatTabScr.Show(GameCanvas.currentScreen);
				}
				return;
			case 24:
				if (this.memberSelect != null) {
					GlobalService.gI().sendNameCommand((byte) 12, Language.NULL, (short) this.memberSelect.id, (byte) 0);
				}
				break;
			case 25:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().answerInvite((byte) (subIndex == 0 ? 1 : 2), (short) selected.id, selected.value);
					GameCanvas.end_Dialog();
				}
				break;
			case 26:
				if (this.memberSelect != null) {
					selected = this.memberSelect;
					GlobalService.gI().sendNameAction((byte) 18, selected.name, (short) selected.id);
				}
		}

		super.commandPointer(idCommand, subIndex);
	}

	@Override
	public final void fireSelect() {
		this.cmdInfo.perform();
	}

	@Override
	public final void showMenu() {
		if (this.vecPlayer.size() != 0) {
			if (this.indexSelect >= 0 && this.indexSelect < this.vecPlayer.size()) {
				this.memberSelect = (InfoMemList) this.vecPlayer.elementAt(this.indexSelect);
				if (this.memberSelect != null) {
					// The player's own entry opens no menu.
					if (this.memberSelect.id == GameScreen.player.ID) {
						return;
					}

					MyVector menuCmds = new MyVector();
					menuCmds.addElement(this.cmdInfo);
					// The first entry cannot be deleted, which is why paintItem draws no arrow for
					// it either.
					if (this.indexSelect != 0) {
						menuCmds.addElement(this.cmdIgnore);
					}

					GameCanvas.menu.startAt(menuCmds, 2, this.memberSelect.name);
					return;
				}
			}

			return;
		}
	}

	public static void paintInfoBox(mGraphics g, int x, int y, InfoMemList member){
		if (member != null) {
			int posX = x-itemWidth/2;
			int posY = y;
			AvMain.paintFrame(g, posX, posY, itemWidth, itemHeight, (byte)1, 2);
			iconFrame.drawFrame(member.idIcon, posX+15,  posY + itemHeight / 2, 0, 3, g);
			mFont.tahoma_7b_black.drawString(g, member.name,  posX+30, posY + GameCanvas.hText / 2, 0);
			mFont.tahoma_7_black.drawString(g, member.info,  posX+35, posY + GameCanvas.hText / 2 * 3, 0);
		}
	}

	@Override
	public final void paintItem(mGraphics g, InfoMemList member, int x, int y, int index, int w) {
		if (member != null) {
			int posX = x;
			String nameStr = member.name;
			mFont.tahoma_7b_black.drawString(g, nameStr, posX + 25, y, 0);
			mFont.tahoma_7_black.drawString(g, member.info,  posX + 30, y + GameCanvas.hText,  0);
			iconFrame.drawFrame(member.idIcon, posX + 10, y + hItem / 2, 0, 3, g);
			if (member.isNew) {
				g.drawImage(imgOnline, posX + 10 + 8, y + hItem / 2 - 8, 3);
			}

			// No separator is drawn under the last row. posX is reused here as the row top.
			if (index < this.vecPlayer.size() - 1) {
				posX = y - 6;
				g.setColor(AvMain.fillPalette[4]);
				g.fillRect(x + 4, posX + 3 + hItem - 1, w - 8, 2);
				g.fillRect(x + 4 + 1, posX + 3 + hItem - 2, w-8-2, 4);
			}

			if (index != 0 && GameCanvas.isTouch) {
				g.drawImage(AvMain.imgArrow, x + w, y + hItem / 2, 3);
			}

		}
	}

	@Override
	public final void removeMember(InfoMemList item) {
		if (item != null) {
			InfoMemList player = item;
			if (player.isNew) {
				player.isNew = false;
			}

			// Type 2 entries also remove the first chat tab with the same name and keep the tab
			// index in range.
			if (player.type == 2) {
				String name = player.name;
				ChatTabScreen chatScreen = GameCanvas.chatTabScr;
				int i = 0;

				for(int count = chatScreen.vecChat.size(); i < count; ++i) {
					if (((ChatDetail)chatScreen.vecChat.elementAt(i)).name.compareTo(name) == 0) {
						chatScreen.vecChat.removeElementAt(i);
						break;
					}
				}

				chatScreen.indexTab = 
					AvMain.clampIndex(chatScreen.indexTab, chatScreen.vecChat.size() - 1, false);
			}

			this.vecPlayer.removeElement(player);
			this.updateInfo();
			// The selection is clamped only when one exists, so it is never moved onto a removed
			// row.
			if (GameCanvas.hasSelection()) {
				this.indexSelect = AvMain.clampIndex(this.indexSelect, this.vecPlayer.size() - 1, false);
			}

			GameScreen.refreshEvents();
		}
	}
}
