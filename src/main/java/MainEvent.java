/**
 * Event list screen that shows pending requests as rows and turns command ids into server replies.
 * The constructor sizes the list, creates one command per reply with ids 15 to 26, and picks the
 * touch or key layout. commandPointer then acts on selectedMember, which case 15 and onMenu fill
 * from selectedIndex. Most replies send a request through GlobalService, drop the entry from
 * vecPlayer, call updateInfo and close the dialog. onItemClick removes an entry and refreshes the
 * game's event list.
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
		// The list height leaves room for the menu bar, a 10-pixel margin and, on key devices, a
		// row of commands.
		this.listHeight = this.height - GameCanvas.menuBarHeight - 10;
		if(!GameCanvas.isTouch)
			this.listHeight  -= iCommand.defaultH;
		this.rebuildList();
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
		// cmdFollow and cmdReport share id 25; commandPointer turns sub-index 0 or 1 into answer
		// code 1 or 2.
		this.cmdFollow = new iCommand(Language.accept, 25, 0, this);
		this.cmdReport = new iCommand(Language.refuse, 25, 1, this);
		this.cmdChat = new iCommand(Language.accept, 26, this);
		// Touch screens get close as the tap command, while key devices get info and close as list
		// commands. Both use close on the right key and info in the centre.
		this.commands.list.removeAllElements();
		if(!GameCanvas.isTouch)
			this.commands.addElement(this.cmdInfo);
		if (GameCanvas.isTouch) {
			this.touchCommand = this.cmdClose;
		} else {
			this.commands.addElement(this.cmdClose);
		}
		this.cmdRight = this.cmdClose;
		this.cmdCenter = this.cmdInfo;
		this.commandIndex = 0;
		this.canOpenOnTap = true;
		this.layout(0, this.commands);
	}
	
	public final void resetCommand() {
		// Only key devices go back to the first command; the layout is rebuilt in both cases.
		if(!GameCanvas.isTouch)
			this.commandIndex = 0;
		this.layout(0, this.commands);
	}

	@Override
	public final void commandPointer(int idCommand, int subIndex) {
		InfoMemList selected;
		// Cases that return skip the superclass handler. Cases 22, 24, 25, 26 and unknown ids fall
		// through to super.commandPointer.
		switch(idCommand) {
			case 2:
				GameScreen.refreshEvents();
				// Closing refreshes events, then shows the parent screen with its own parent as
				// the back target, or the game screen if there is no parent.
				if (this.parentScreen != null) {
					this.parentScreen.Show(this.parentScreen.parentScreen);
					return;
				}
				GameCanvas.gameScr.Show();
				return;
			case 15:
				// An out-of-range index keeps the previous selectedMember instead of clearing it.
				if (this.selectedIndex >= 0 && this.selectedIndex < this.vecPlayer.size()) {
					this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(this.selectedIndex);
				}

				if (this.selectedMember != null) {
					this.selectedMember.showDialog();
				}
				return;
			case 16:
				if (this.selectedMember != null) {
					// Each reply of this kind sends once, removes the member so it cannot be
					// answered twice, and refreshes the list before closing the dialog.
					GlobalService.gI().friend((byte) 3, (short) this.selectedMember.memberId);
					this.vecPlayer.removeElement(this.selectedMember);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 17:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GlobalService.gI().requestAction((byte) 4, (short) selected.memberId);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 18:
				// onItemClick ignores null, so no check is needed here.
				this.onItemClick(this.selectedMember);
				GameCanvas.end_Dialog();
				return;
			case 19:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GlobalService.gI().answerInvite((byte) 1, (short) selected.memberId, selected.amount);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 20:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GlobalService.gI().sendCommandData((byte) 6, (short) selected.memberId, (byte) 0, 1, Language.NULL);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 21:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GlobalService.gI().requestAction((byte) 6, (short) selected.memberId);
					this.vecPlayer.removeElement(selected);
					this.updateInfo();
					GameCanvas.end_Dialog();
				}
				return;
			case 22:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GameScreen gameScr = GameCanvas.gameScr;
					GameScreen.requestCharInfo(selected.name);
					// The chosen entry is stored in MsgOtherCharInfo alongside the info request by
					// name.
					MsgOtherCharInfo.selectedFriend = selected;
				}
				break;
			case 23:
				// Opens a chat with the member unless the chat tab is already the current screen.
				if (this.selectedMember != null && GameCanvas.currentScreen != GameCanvas.chatTabScr) {
					GameCanvas.chatTabScr.addMessage(this.selectedMember.name, Language.NULL, Language.NULL, (byte) 0, true);
					GameCanvas.chatTabScr.Show(GameCanvas.currentScreen);
				}
				return;
			case 24:
				if (this.selectedMember != null) {
					GlobalService.gI().sendNameCommand((byte) 12, Language.NULL, (short) this.selectedMember.memberId, (byte) 0);
				}
				break;
			case 25:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					// Unlike cases 16 to 21, this reply keeps the member in the list.
					GlobalService.gI().answerInvite((byte) (subIndex == 0 ? 1 : 2), (short) selected.memberId, selected.amount);
					GameCanvas.end_Dialog();
				}
				break;
			case 26:
				if (this.selectedMember != null) {
					selected = this.selectedMember;
					GlobalService.gI().sendNameAction((byte) 18, selected.name, (short) selected.memberId);
				}
		}

		super.commandPointer(idCommand, subIndex);
	}

	@Override
	public final void onSelect() {
		// Selecting a row acts as the info command, id 15.
		this.cmdInfo.activate();
	}

	@Override
	public final void onMenu() {
		// No menu opens for an empty list, an out-of-range index or the player's own entry. The
		// first row gets no delete option.
		if (this.vecPlayer.size() != 0) {
			if (this.selectedIndex >= 0 && this.selectedIndex < this.vecPlayer.size()) {
				this.selectedMember = (InfoMemList) this.vecPlayer.elementAt(this.selectedIndex);
				if (this.selectedMember != null) {
					if (this.selectedMember.memberId == GameScreen.player.ID) {
						return;
					}

					MyVector menuCmds = new MyVector();
					menuCmds.addElement(this.cmdInfo);
					if (this.selectedIndex != 0) {
						menuCmds.addElement(this.cmdIgnore);
					}

					GameCanvas.menu.startAt(menuCmds, 2, this.selectedMember.name);
					return;
				}
			}

			return;
		}
	}

	public static void paintInfoBox(mGraphics g, int x, int y, InfoMemList member){
		if (member != null) {
			// The box is centred on x, 120 by 40 by default, with the stage icon, name and content
			// inside.
			int posX = x-itemWidth/2;
			int posY = y;
			AvMain.drawBoxFrame(g, posX, posY, itemWidth, itemHeight, (byte)1, 2);
			iconFrame.drawFrame(member.stage, posX+15,  posY + itemHeight / 2, 0, 3, g);
			mFont.tahoma_7b_black.drawString(g, member.name,  posX+30, posY + GameCanvas.lineHeight / 2, 0);
			mFont.tahoma_7_black.drawString(g, member.content,  posX+35, posY + GameCanvas.lineHeight / 2 * 3, 0);
		}
	}

	@Override
	public final void paintItem(mGraphics g, InfoMemList member, int x, int y, int index, int w) {
		if (member != null) {
			int posX = x;
			String nameStr = member.name;
			mFont.tahoma_7b_black.drawString(g, nameStr, posX + 25, y, 0);
			mFont.tahoma_7_black.drawString(g, member.content,  posX + 30, y + GameCanvas.lineHeight,  0);
			iconFrame.drawFrame(member.stage, posX + 10, y + rowHeight / 2, 0, 3, g);
			// Pending entries get the imgOnline badge beside the icon.
			if (member.pending) {
				g.drawImage(imgOnline, posX + 10 + 8, y + rowHeight / 2 - 8, 3);
			}

			if (index < this.vecPlayer.size() - 1) {
				// posX is reused as the row's top, 6 above y; the two rects draw a separator below
				// every row but the last.
				posX = y - 6;
				g.setColor(AvMain.fillPalette[4]);
				g.fillRect(x + 4, posX + 3 + rowHeight - 1, w - 8, 2);
				g.fillRect(x + 4 + 1, posX + 3 + rowHeight - 2, w-8-2, 4);
			}

			// On touch, rows after the first show an arrow at the right edge.
			if (index != 0 && GameCanvas.isTouch) {
				g.drawImage(AvMain.imgArrow, x + w, y + rowHeight / 2, 3);
			}

		}
	}

	@Override
	public final void onItemClick(InfoMemList item) {
		// Null is ignored. This clears pending, and for type 2 it also deletes the first chat
		// whose title equals the name.
		if (item != null) {
			InfoMemList player = item;
			if (player.pending) {
				player.pending = false;
			}

			if (player.type == 2) {
				String name = player.name;
				ChatTabScreen chatScreen = GameCanvas.chatTabScr;
				int i = 0;

				for(int count = chatScreen.details.size(); i < count; ++i) {
					if (((ChatDetail)chatScreen.details.elementAt(i)).title.compareTo(name) == 0) {
						chatScreen.details.removeElementAt(i);
						break;
					}
				}

				// Keeps the chat selection in range after the removal; with an empty chat list the
				// bound is -1.
				chatScreen.selectedIndex = 
					AvMain.clamp(chatScreen.selectedIndex, chatScreen.details.size() - 1, false);
			}

			this.vecPlayer.removeElement(player);
			this.updateInfo();
			// Key devices keep selectedIndex within the shortened list; touch leaves it unchanged.
			if (GameCanvas.isKeyOrNonTouch()) {
				this.selectedIndex = AvMain.clamp(this.selectedIndex, this.vecPlayer.size() - 1, false);
			}

			GameScreen.refreshEvents();
		}
	}
}
